/*
 * Boots the manifest's application under Robolectric and checks the object created is the app's
 * App class, so App's start-up runs.
 */
package com.example.registrytool;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.example.registrytool.custom.view.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    }
}
