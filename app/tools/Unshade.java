import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * kotlin-android-extensions is built for kotlin-compiler-embeddable, whose IntelliJ and other
 * bundled classes sit under org.jetbrains.kotlin.*; kotlin-maven-plugin runs the plain compiler.
 * This maps those names back so the plugin loads: java Unshade.java IN.jar OUT.jar
 */
public class Unshade {
  static final String SHADED = "org/jetbrains/kotlin/";
  static final String[] MOVED = {"com/", "org/jdom", "org/picocontainer", "gnu/", "javaslang/", "one/util/"};

  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        if (name.startsWith(SHADED)) {
          String rest = name.substring(SHADED.length());
          for (String moved : MOVED) {
            if (rest.startsWith(moved)) return rest;
          }
        }
        return name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        byte[] data = in.readAllBytes();
        if (entry.getName().endsWith(".class")) {
          ClassReader reader = new ClassReader(data);
          ClassWriter writer = new ClassWriter(0);
          reader.accept(new ClassRemapper(writer, remapper), 0);
          data = writer.toByteArray();
        }
        out.putNextEntry(new ZipEntry(entry.getName()));
        out.write(data);
        out.closeEntry();
      }
    }
  }
}
