// A stand-in for Minecraft's HumanoidModel, written for this project: a head and body at the model's
// origin, and two legs 2 pixels either side of the middle under a 12-pixel body (model units are
// pixels, 1/16 block, y down).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(0, 0, 0), f_102808_ = head;
    public final ModelPart body = new ModelPart(0, 0, 0), f_102810_ = body;
    public final ModelPart rightLeg = new ModelPart(-2, 12, 0), f_102813_ = rightLeg;
    public final ModelPart leftLeg = new ModelPart(2, 12, 0), f_102814_ = leftLeg;
}
