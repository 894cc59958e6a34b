package com.dallavan.pix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Points the service's settings at a new temporary folder before a test starts the context.
 */
public class TestSettings {

    public static void useTemporaryFolder() throws IOException {
        File dir = Files.createTempDirectory("pix-test").toFile();
        System.setProperty("jdbc.url", "jdbc:h2:" + new File(dir, "pix").getAbsolutePath());
        System.setProperty("index.dir", new File(dir, "index").getAbsolutePath());
    }
}
