// Stand-in for the RongCloud IM SDK (IRongCoreEnum): the error code RongCoreClient reports.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        PARAMETER_ERROR
    }
}
