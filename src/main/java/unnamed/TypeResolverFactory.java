/*
 * Adapts Kotlin reflection objects: function and property references are returned as they are,
 * since they already implement KFunction and KProperty0; classes are wrapped in ClassReference or
 * PackageReference, and a function's display name comes from its first generic interface.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty0;

public class TypeResolverFactory {
    public KFunction adaptReference(FunctionReference adaptableReference) {
        return adaptableReference;
    }

    public KProperty0 adaptProperty(PropertyReference0 adaptableProperty) {
        return adaptableProperty;
    }

    public String describeFunction(FunctionReference functionReference) {
        return extractFunctionName(functionReference);
    }

    public String extractFunctionName(FunctionBase function) {
        // Assumes at least one implemented interface; e.g. a name starting
        // kotlin.jvm.functions.Function1 loses that package prefix, while other interface names
        // are kept whole.
        final String functionName = function.getClass().getGenericInterfaces()[0].toString();
        if (functionName.startsWith("kotlin.jvm.functions.")) {
            return functionName.substring("kotlin.jvm.functions.".length());
        } else {
            return functionName;
        }
    }

    public KClass createAdapter(Class runtimeClass) {
        return new ClassReference(runtimeClass);
    }

    public KDeclarationContainer createNamedAdapter(Class runtimeClass, String sourceName) {
        return new PackageReference(runtimeClass, sourceName);
    }

}
