// Stand-in host (not Fabric Loader's code): the files under data/ and assets/ of the classpath
// roots (folders or jars) and of any extra folders, served as a resource manager.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public final class PackFiles implements class_3300 {
    private final String kind;
    private final List<Path> roots;

    /** kind is "data" or "assets"; each root holds kind/namespace/... */
    public PackFiles(String kind, List<Path> extraRoots) {
        this.kind = kind;
        this.roots = new ArrayList<>(classpathRoots(kind));
        this.roots.addAll(extraRoots);
    }

    private static List<Path> classpathRoots(String kind) {
        List<Path> found = new ArrayList<>();
        try {
            Enumeration<URL> urls = PackFiles.class.getClassLoader().getResources(kind);
            for (URL url : Collections.list(urls)) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException ignored) {
                        // opened before
                    }
                }
                found.add(Paths.get(uri).getParent());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** Files under kind/namespace/startingPath, by namespace:path, the last root winning. */
    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> result = new TreeMap<>();
        for (Path root : roots) {
            Path kindDir = root.resolve(kind);
            if (!Files.isDirectory(kindDir)) continue;
            try (Stream<Path> namespaces = Files.list(kindDir)) {
                for (Path namespaceDir : namespaces.toList()) {
                    Path start = namespaceDir.resolve(startingPath);
                    if (!Files.isDirectory(start)) continue;
                    try (Stream<Path> files = Files.walk(start)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String path = namespaceDir.relativize(file).toString().replace('\\', '/');
                            class_2960 id = class_2960.method_60655(namespaceDir.getFileName().toString().replace("/", ""), path);
                            // Files ending in .mcmeta count as resources of their own here;
                            // Minecraft's resource manager instead reads them as metadata of the
                            // matching file and leaves them out of the result.
                            if (allowedPathPredicate.test(id)) {
                                result.put(id, new class_3298(file));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }
}
