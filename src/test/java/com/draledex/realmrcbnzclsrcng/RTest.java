/*
 * Checks that every id in the generated R classes except styleable appears, with its type and
 * name, in the resource table that aapt builds and dumps.
 */
package com.draledex.realmrcbnzclsrcng;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    /**
     * Stderr is merged and fully read before waitFor, so a full pipe cannot stall the child; the
     * exit code is ignored.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    @Test
    public void eachIdNamesItsResource() throws Exception {
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/resources.ap_");
        // Reads the package written by the previous call, so that call must run first.
        String dump = run("aapt", "dump", "resources", "target/resources.ap_");
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // For example, 0x7f040001 in class string, field app_name, gives "0x7f040001
                // com.draledex.realmrcbnzclsrcng:string/app_name:"; the trailing colon stops
                // app_name from matching app_name_long.
                String entry = String.format("0x%08x com.draledex.realmrcbnzclsrcng:%s/%s:", field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}
