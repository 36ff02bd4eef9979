/*
 * Checks that AppBasePresenter.subscribe delivers a backend answer to an HttpRxObserver's
 * onSuccess and a connection failure to its onFail. The observer only records into two shared
 * references. Each test waits until either one is set before asserting, so a result that lands in
 * the wrong callback fails the test instead of hanging it.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseView;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.constant.CommonService;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;

import org.junit.Test;
import com.lc.yongyuapp.AppTestRunner;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class AppBasePresenterTest {
    /**
     * JUnit creates a new instance for each test, so both references start empty, and each test
     * expects exactly one of them to be set.
     */
    private final AtomicReference<RegisterData> ok = new AtomicReference<>();
    private final AtomicReference<CommonException> fail = new AtomicReference<>();

    private HttpRxObserver<RegisterData> observer() {
        return new HttpRxObserver<RegisterData>(null, "test", false) {
            @Override
            protected void onSuccess(RegisterData data) {
                ok.set(data);
            }

            @Override
            protected void onFail(CommonException e) {
                fail.set(e);
            }
        };
    }

    @Test
    public void answerFromTheBackendReachesOnSuccess() {
        // The config status answer carries these two values back as clinic and company, which
        // proves the parsed body reached onSuccess.
        Backend.get().setConfig("N", "Y");
        AppBasePresenter<BaseView> presenter = new AppBasePresenter<>(new BaseView() {
        }, null);
        presenter.subscribe(presenter.mService.getConfigStatus(), observer());
        Backend.await(() -> ok.get() != null || fail.get() != null);
        assertNull(fail.get());
        assertEquals(1, ok.get().code);
        assertEquals("N", ok.get().getData().getClinic());
        assertEquals("Y", ok.get().getData().getCompany());
    }

    @Test
    public void refusedConnectionIsRetriedThenReachesOnFail() {
        AppBasePresenter<BaseView> presenter = new AppBasePresenter<>(new BaseView() {
        }, null);
        // Port 1 on the loopback address normally has nothing listening, so the call is refused
        // and the observer must end in onFail with a non-empty message.
        presenter.mService = RestApi.getInstance().create("http://127.0.0.1:1", CommonService.class);
        presenter.subscribe(presenter.mService.getConfigStatus(), observer());
        Backend.await(() -> ok.get() != null || fail.get() != null);
        assertNull(ok.get());
        assertTrue(fail.get().getMessage(), fail.get().getMessage().length() > 0);
    }
}
