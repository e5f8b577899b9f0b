/*
 * Stand-in for UC's SDK UCGameSdk (a vendor sign-in and billing service, not rebuilt): hands each
 * result to the registered receivers as a numbered event, later on the main thread (1 started,
 * 4 signed in with the session id, 5 sign-in failed, 13/14 signed out or not, 7 order paid, 8 the
 * player left the pay screen, 15/16 exit or stay). Signs in at once with the run's account
 * (standin.StandIn.account(); empty gives 5), answers pay unpaid (8) unless a test sets
 * StandIn.paid, and keeps the player in the game at exit (16) unless a test sets StandIn.exit.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private String account;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        receivers.clear();
        account = null;
        send(1);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) {
        String name = StandIn.account();
        if (name.isEmpty()) {
            send(5, "用户取消登录");
        } else {
            account = name;
            send(4, StandIn.token(name));
        }
    }

    public void logout(Activity activity, SDKParams params) {
        if (account == null) {
            send(14);
        } else {
            account = null;
            send(13);
        }
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo(params.get("cpOrderId"), params.get("amount"));
        send(StandIn.paid ? 7 : 8, order);
    }

    public void exit(Activity activity, SDKParams params) {
        send(StandIn.exit ? 15 : 16, "");
    }

    /**
     * Hands the event, on the main thread, to each receiver method marked with its number, with as
     * many of args as the method takes.
     */
    private void send(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("event " + event, e);
                        }
                    }
                }
            }
        });
    }
}
