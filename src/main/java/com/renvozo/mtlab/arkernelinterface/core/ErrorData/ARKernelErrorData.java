/*
 * Takes a snapshot of one native error. The constructor reads its label, code, parameter and info
 * through the pointer once and keeps only those values. The getters are package-private, and
 * toString prints all four fields.
 */
package com.renvozo.mtlab.arkernelinterface.core.ErrorData;

import com.renvozo.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelErrorData extends ARKernelInterfaceNativeBasicClass {
    /**
     * These bases are multiples of 4096: 0x1000 (4096), 0x2000 (8192) and 0x3000 (12288).
     */
    public static final int ARKERNEL_IC_COMMON = 0x1 << 12;
    public static final int ARKERNEL_PP_COMMON = 0x2 << 12;
    public static final int ARKERNEL_R_COMMON = 0x3 << 12;

    private int errorLabel;
    private int errorCode;
    private String errorParam;
    private String errorInfo;

    /**
     * The pointer is used only during construction and is not stored, so later reads don't touch
     * native memory.
     */
    public ARKernelErrorData(long nativePointer) {
        errorLabel = nativeGetErrorLabel(nativePointer);
        errorCode = nativeGetErrorCode(nativePointer);
        errorParam = nativeGetErrorParam(nativePointer);
        errorInfo = nativeGetErrorInfo(nativePointer);
    }

    int getErrorCode() {
        return errorCode;
    }

    String getErrorInfo() {
        return errorInfo;
    }

    int getErrorLabel() {
        return errorLabel;
    }

    String getErrorParam() {
        return errorParam;
    }

    @Override
    public String toString() {
        return "ARKernelErrorData {\n\tErrorLabel = " + errorLabel + ";\n\tErrorCode = " + errorCode + ";\n\tErrorParam = " + errorParam + ";\n\tErrorInfo = " + errorInfo + ";\n}";
    }

    private native int nativeGetErrorCode(long nativeErrorPointer);

    private native String nativeGetErrorInfo(long nativeErrorPointer);

    private native int nativeGetErrorLabel(long nativeErrorPointer);

    private native String nativeGetErrorParam(long nativeErrorPointer);

    public static class ARKernelErrorLabel {
        /**
         * Plain int constants rather than an enum; 0 stands for an unknown label.
         */
        public static final int ARKernelErrorLabel_Unknown = 0;
        public static final int ARKernelErrorLabel_InterfaceCall = 1;

        public static final int ARKernelErrorLabel_ParserPlist = 2;
        public static final int ARKernelErrorLabel_Runtime = 3;
    }
}
