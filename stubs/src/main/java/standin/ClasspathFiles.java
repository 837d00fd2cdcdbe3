// Part of the stand-in host: lists the files under a classpath folder, from directories and jars.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathFiles {
    private ClasspathFiles() {
    }

    /** Maps each file's path under the folder, as "namespace/kind/name.json", to where it can be read. */
    public static Map<String, URL> list(String folder) {
        Map<String, URL> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(ClasspathFiles.class.getClassLoader().getResources(folder))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    String prefix = folder + "/";
                    jar.stream().filter(entry -> !entry.isDirectory() && entry.getName().startsWith(prefix))
                            .forEach(entry -> files.putIfAbsent(entry.getName().substring(prefix.length()),
                                    ClasspathFiles.class.getClassLoader().getResource(entry.getName())));
                } else {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                            files.putIfAbsent(base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
