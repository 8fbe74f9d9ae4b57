// Stand-in for the RongCloud IM SDK (IRongCoreCallback): the result callback RongCoreClient answers on.
package io.rong.imlib;

public interface IRongCoreCallback {

    abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(IRongCoreEnum.CoreErrorCode e);
    }
}
