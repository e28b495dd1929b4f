/*
 * Patches the World class as it loads so every collision-box list the world returns first passes
 * through HullCollisions.fit. The method is matched by either of two names and an exact
 * descriptor; if none matches, loading fails with an exception rather than running unpatched.
 */
package com.drabevan.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class HullTransformer implements IClassTransformer {
	@Override
	public byte[] transform(String name, String transformed, byte[] bytes) {
		if (bytes == null || !"net.minecraft.world.World".equals(transformed)) return bytes;
		ClassNode classNode = new ClassNode();
		new ClassReader(bytes).accept(classNode, 0);
		boolean changed = false;
		for (MethodNode method : classNode.methods) {
			if ((method.name.equals("getCollisionBoxes") || method.name.equals("func_184144_a")) && method.desc.equals("(Lnet/minecraft/entity/Entity;Lnet/minecraft/util/math/AxisAlignedBB;)Ljava/util/List;")) {
				// Route every returned collision list through HullCollisions.fit(list, this, entity, box)
				for (AbstractInsnNode insn : method.instructions.toArray()) {
					if (insn.getOpcode() != Opcodes.ARETURN) continue;
					InsnList hook = new InsnList();
					// Locals 0, 1 and 2 are this, the entity and the box; the list being returned
					// is already on the stack below them, giving fit its arguments in order and
					// leaving its result for the return.
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 2));
					hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "com/drabevan/entity/HullCollisions", "fit", "(Ljava/util/List;Lnet/minecraft/world/World;Lnet/minecraft/entity/Entity;Lnet/minecraft/util/math/AxisAlignedBB;)Ljava/util/List;", false));
					method.instructions.insertBefore(insn, hook);
					changed = true;
				}
			}
		}
		if (!changed) throw new IllegalStateException("Submarines: collision hook missing");
		// COMPUTE_MAXS recalculates the stack depth, which the three pushed values raise.
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		classNode.accept(writer);
		return writer.toByteArray();
	}
}
