/*
 * Checks, under Robolectric, the object built from a key and two temporary files. Its getters must
 * give back the key, the first file, that file's name, the whole array and the JAVA type. Its
 * header map must keep the value n0.g held at construction and refuse writes, and remove() must
 * delete both files while logging twice under the CrashlyticsCore tag.
 */
package com.crashlytics.android.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class xTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void reportsOverItsFilesWithAFrozenCopyOfTheHeadersAndRemovesThem() throws IOException {
        File[] files = {folder.newFile("first.cls"), folder.newFile("second.cls")};
        n0.g.put("X-Header", "before");
        x report = new x("key-1", files);
        // Changed after construction, so the assertion on r() below can tell a copy taken then
        // from a live view of the shared static map.
        n0.g.put("X-Header", "after");

        assertEquals("key-1", report.u());
        assertSame(files[0], report.v());
        assertEquals("first.cls", report.t());
        assertArrayEquals(files, report.s());
        assertEquals(m0.a_2.JAVA, report.q());
        assertEquals("before", report.r().get("X-Header"));
        assertThrows(UnsupportedOperationException.class, () -> report.r().put("X-Header", "changed"));

        report.remove();
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        // Exactly two entries under this tag are expected once remove() has run.
        assertEquals(2, ShadowLog.getLogsForTag("CrashlyticsCore").size());
    }
}
