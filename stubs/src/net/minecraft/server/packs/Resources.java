// A helper of this project's stand-in: finds data and asset files of every namespace on the
// class path (directories and jars), as Minecraft's resource packs would serve them.
package net.minecraft.server.packs;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Resources {
    /** Files under {@code root/<namespace>/<folder>} whose path ends with suffix, e.g. ("data", "recipe/", ".json"). */
    public static List<URL> find(String root, String folder, String suffix) {
        List<URL> out = new ArrayList<>();
        try {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).sorted().forEach(p -> {
                            String rel = base.relativize(p).toString().replace('\\', '/');
                            int slash = rel.indexOf('/');
                            if (slash > 0 && rel.substring(slash + 1).startsWith(folder) && rel.endsWith(suffix)) {
                                try { out.add(p.toUri().toURL()); } catch (IOException e) { throw new IllegalStateException(e); }
                            }
                        });
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    String prefix = url.toString().substring(0, url.toString().indexOf("!/") + 2);
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root + "/")).sorted().forEach(n -> {
                        String rel = n.substring(root.length() + 1); int slash = rel.indexOf('/');
                        if (slash > 0 && rel.substring(slash + 1).startsWith(folder) && rel.endsWith(suffix) && !n.endsWith("/")) {
                            try { out.add(new URL(prefix + n)); } catch (IOException e) { throw new IllegalStateException(e); }
                        }
                    });
                }
            }
        } catch (Exception e) { throw new IllegalStateException(e); }
        return out;
    }
    public static List<URL> find(String root, String file) { return find(root, file, file.substring(file.lastIndexOf('/') + 1)).stream().filter(u -> u.toString().endsWith("/" + file)).toList(); }
    /** The namespace and path of a found file: data/drabevan/recipe/a.json gives drabevan:a under "recipe/". */
    public static String[] id(String root, String folder, URL url) {
        String s = url.toString(); int at = s.lastIndexOf("/" + root + "/") + root.length() + 2;
        String rel = s.substring(at); int slash = rel.indexOf('/');
        String path = rel.substring(slash + 1 + folder.length());
        return new String[]{rel.substring(0, slash), path.substring(0, path.lastIndexOf('.'))};
    }
    private Resources() {}
}
