package com.lc.yongyuapp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric, with the backend replacement loaded once for the whole JVM rather than once per sandbox, and
 * the preferences that SPUtil keeps in a static field dropped before each test (each test has a new Application).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in backend load from the JVM's own loader, so Shared's static server is one for
        // all sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("backend").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Loaded through the test's sandbox loader, so this is the SPUtil class the app code sees,
        // not the runner's copy.
        Field preferences = bootstrappedMethod.getDeclaringClass().getClassLoader()
                .loadClass("com.lc.yongyuapp.utils.SPUtil").getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        // Clearing the static field stops SPUtil from reusing preferences tied to the previous
        // test's Application.
        preferences.set(null, null);
    }
}
