/*
 * Adds dex files to a class loader's lookup path at runtime through reflection: it reads the
 * loader's pathList object, asks that object to build dex elements from the files and the
 * optimized cache directory, and hands those elements to DexReflection.expandFieldArray for the
 * dexElements field.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class DexInjector {

    static void injectDexPaths(ClassLoader classLoader, List<File> newDexFiles, File optimizedCacheDir)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // the class loader's pathList field is read reflectively
        Field pathListField = DexReflection.findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        // the elements built from the new dex files are handed to the path list's dexElements field
        DexReflection.expandFieldArray(dexPathList, "dexElements", buildDexElements(dexPathList, new ArrayList<File>(newDexFiles), optimizedCacheDir));
    }

    /**
     * The caller passes a fresh ArrayList copy because the looked-up method signature is matched
     * on the ArrayList parameter type.
     */
    private static Object[] buildDexElements(Object pathList, ArrayList<File> files, File optimizedCacheDir) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        final Method makeDexElement = DexReflection.findMethod(pathList, "makeDexElements", new Class[] { ArrayList.class, File.class });
        // The reflective result is cast to Object[] because the element type is not visible here.
        return (Object[]) makeDexElement.invoke(pathList, files, optimizedCacheDir);
    }

}
