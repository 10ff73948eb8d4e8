package unnamed;

public class TypeResolverFactory {
    public AdaptedReference adaptReference(AdaptableReference adaptableReference) {
        return adaptableReference;
    }

    public AdaptedProperty adaptProperty(AdaptableProperty adaptableProperty) {
        return adaptableProperty;
    }

    public String describeFunction(FunctionReference functionReference) {
        return extractFunctionName(functionReference);
    }

    public String extractFunctionName(FunctionBase function) {
        final String functionName = function.getClass().getGenericInterfaces()[0].toString();
        if (functionName.startsWith("kotlin.jvm.functions.")) {
            return functionName.substring("kotlin.jvm.functions.".length());
        } else {
            return functionName;
        }
    }

    public ClassAdapter createAdapter(Class runtimeClass) {
        return new ClassAdapterImpl(runtimeClass);
    }

    public NamedAdapter createNamedAdapter(Class runtimeClass, String sourceName) {
        return new NamedAdapterImpl(runtimeClass, sourceName);
    }

}
