// A stand-in for Minecraft's ResourceLocation, written for this project.
package net.minecraft.resources;

/**
 * Unlike Minecraft's, bad input throws IllegalArgumentException rather than
 * ResourceLocationException, an empty namespace or path is rejected, and compareTo orders by the
 * whole text instead of path first.
 */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;

    /** The 1.20.1 public constructor; 1.21 code uses fromNamespaceAndPath. */
    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) throw new IllegalArgumentException("Bad resource location: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String s) { int i = s.indexOf(':'); return i < 0 ? withDefaultNamespace(s) : new ResourceLocation(s.substring(0, i), s.substring(i + 1)); }
    public static ResourceLocation tryParse(String s) { try { return s == null ? null : parse(s); } catch (IllegalArgumentException e) { return null; } }
    public static ResourceLocation m_135820_(String s) { return tryParse(s); }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
