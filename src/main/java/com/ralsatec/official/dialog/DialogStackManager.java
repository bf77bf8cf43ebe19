/*
 * Keeps a static map from each Activity to a stack of dialog lifecycle objects and sends activity
 * events to the topmost dialog that is not dismissed. Showing goes through showDialogCore: it
 * creates a BaseViewDialog by reflection, passes the extras, runs init, pauses or later destroys
 * the previous top, shows the new dialog, pushes it and calls onShown. The dispatch methods share
 * one pattern: peek the top, drop dismissed entries until a live one is found, then forward the
 * event to that dialog alone. The dismiss methods destroy dialogs with dismiss, onPause and
 * onDestroy in that order, and some then resume the new top. The fields currentActivity, resumed
 * and backPressEnabled are global across all activities.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ralsatec.official.interfaces.DialogLifecycle;
import com.ralsatec.official.util.ExceptionUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * 按 activity 管理弹窗栈
 */
public final class DialogStackManager {
    /**
     * Holds the activity most recently passed to any show method. getCurrentActivity reads it, and
     * nothing here clears it.
     */
    public static Activity currentActivity;

    public static boolean dialogReady;

    /**
     * 保存按 activity 分组的弹窗栈（按加入顺序）
     */
    public static Map<Activity, Stack<DialogLifecycle>> stacksByActivity = new HashMap<>();


    /**
     * Activity 生命周期状态
     */
    public static boolean resumed = false;
    /**
     * One-shot switch read by resumeTop. When true, an empty stack makes the activity go back.
     * When false, that back press is skipped once and the flag is set to true again. dismissAll
     * also passes it on as isPop.
     */
    public static boolean backPressEnabled = true;

    /**
     * Setting false suppresses only the next empty-stack back press in resumeTop, because
     * resumeTop restores the flag to true.
     */
    public static void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
    }



    /**
     * 恢复当前 activity 的顶部弹窗
     */
    public static void resumeTop(Activity activity) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            // Pops dismissed dialogs off the top until a live one appears. For example, [A live, B
            // dismissed] removes B, then resumes and shows A.
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                // A null entry ends the scan without removal and falls through to the back-press
                // branch, just as an empty stack does.
                if (top == null) break;
                if (!top.isDismissed()) {
                    top.onResume();
                    top.show();  //在这里弹框
                    return;
                }
                // addToStack never pushes a dialog that is already present, so this removes the
                // top entry.
                stack.remove(top);
            }

            // No live dialog remains, so the activity itself goes back with no transition
            // animation.
            if (backPressEnabled) {
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            } else {
                backPressEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes no extras and no animated replacement, so the previous top dialog is only paused.
     */
    public static void showDialog(Activity activity, Class<? extends BaseViewDialog> cls) {
        currentActivity = activity;
        showDialogWithAnimation(activity, cls, false);
    }


    public static void showDialogWithArgs(Activity activity, Class<? extends BaseViewDialog> cls, Map<String, Object> extras) {
        currentActivity = activity;
        showDialogCore(activity, cls, extras, false);
    }

    /**
     * cls needs a public constructor that takes an Activity. Otherwise getConstructor throws, the
     * exception is logged and nothing is shown or pushed.
     */
    public static void showDialogCore(Activity activity, Class<? extends BaseViewDialog> cls, Map<String, Object> extras, boolean addWithAnimator) {
        currentActivity = activity;
        try {
            // Pruning dismissed entries first lets peekDialog below return a dialog that is still
            // live, unless a null entry sits on top.
            removeDismissedDialogs(activity);
            Constructor<? extends BaseViewDialog> c =
                    cls.getConstructor(Activity.class);
            BaseViewDialog dlg = c.newInstance(activity);
            dlg.setParams(extras);
            dlg.init();
            // resumed is the global flag set by onActivityPause and onActivityResume, not a
            // per-activity state.
            if (resumed) {
                dlg.onResume();
            }
            // Peeked before the push, so prev is the old top and never the new dialog.
            DialogLifecycle prev = peekDialog(activity);
            if (prev != null) {
                // With the animator flag, the previous dialog is destroyed 500 ms later through
                // the new dialog's postDelayed. destroyDialog does not remove it from the stack,
                // so later scans drop it once isDismissed reports true.
                if (addWithAnimator) {
                    dlg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            destroyDialog(activity, prev);
                        }
                    }, 500);
                } else {
                    // Otherwise the previous dialog is only paused and stays underneath, so
                    // resumeTop can bring it back later.
                    prev.onPause();
                }
            }
            // onShown runs after the push, so inside it peekDialog returns this dialog.
            dlg.show();
            addToStack(activity, dlg);
            dlg.onShown();
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }
    }


    public static void showDialogWithAnimation(Activity activity, Class<? extends BaseViewDialog> cls, boolean addWithAnimator) {
        currentActivity = activity;
        showDialogCore(activity, cls, null, addWithAnimator);
    }

    /**
     * 将 dialog 加入到指定 activity 的栈
     */
    public synchronized static void addToStack(Activity activity, DialogLifecycle dialog) {
        // Creates the activity's stack on first use.
        try {
            Stack<DialogLifecycle> stack = getOrCreateStack(activity, true);
            if (stack == null) return;
            // Null dialogs and duplicates are ignored, so a dialog appears at most once in a
            // stack.
            if (dialog != null && !stack.contains(dialog)) {
                stack.push(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back only when flag is true, the activity is not finishing and
     * AppConfig.popActivityOnClear is set.
     */
    public synchronized static void popActivityIfNeeded(Activity activity, boolean flag) {
        try {
            if (!flag || activity.isFinishing()) return;
            if (AppConfig.popActivityOnClear) {
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes dismissed dialogs at any depth and keeps null entries. It resumes nothing.
     */
    public static void removeDismissedDialogs(Activity activity) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            if (stack.empty()) return;
            Iterator<DialogLifecycle> itr = stack.iterator();
            while (itr.hasNext()) {
                DialogLifecycle dlg = itr.next();
                //移除已经不在显示的Dialog
                if ((dlg != null) && dlg.isDismissed()) {
                    itr.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否包含指定类型的 dialog（仅针对当前 activity）
     */
    public synchronized static boolean hasDialog(Activity activity, Class<? extends DialogLifecycle> type) {
        // Matches exact class names, so a subclass of type does not count. Dismissed dialogs are
        // ignored.
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return false;
            Iterator<DialogLifecycle> itr = stack.iterator();
            while (itr.hasNext()) {
                DialogLifecycle d = itr.next();
                if ((d != null) && !d.isDismissed() && (d.getClass().getName().equals(type.getName()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建参数 builder
     */
    public static ParamMap<String, Object> createParams() {
        // Builder for extras. For example, createParams().with("a", 1).with("b", 2) holds both
        // pairs for showDialogWithArgs.
        return new ParamMap<>();
    }

    /**
     * 关闭所有 dialog（仅针对当前 activity）
     */
    public synchronized static void dismissAll(Activity activity) {
        // Passes the current backPressEnabled as isPop without resetting it, so the activity may
        // go back after clearing.
        clearDialogs(activity, backPressEnabled);
    }

    /**
     * Compares by identity. Every other entry is removed, and live ones are destroyed first. The
     * stack is left holding only dlg, or nothing if dlg was not in it.
     */
    public synchronized static void dismissOthers(Activity activity, DialogLifecycle dlg, boolean isResume) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            Iterator<DialogLifecycle> itr = stack.iterator();
            while (itr.hasNext()) {
                DialogLifecycle d = itr.next();
                if (d != dlg) {
                    if (!d.isDismissed()) {
                        destroyDialog(activity, d);
                    }
                    itr.remove();
                }
            }
            if (isResume) resumeTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every live dialog, empties the stack and removes the map entry, so the next
     * addToStack creates a fresh stack. The activity may go back even when no stack existed.
     */
    public synchronized static void clearDialogs(Activity activity, boolean isPop) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) {
                popActivityIfNeeded(activity, isPop);
                return;
            }
            Iterator<DialogLifecycle> itr = stack.iterator();
            while (itr.hasNext()) {
                DialogLifecycle d = itr.next();
                if ((d != null) && !d.isDismissed()) {
                    destroyDialog(activity, d);
                }
                itr.remove();
            }

            stacksByActivity.remove(activity);
            popActivityIfNeeded(activity, isPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类型关闭（仅针对当前 activity）
     */
    public synchronized static void dismissByType(Activity activity, Class<? extends DialogLifecycle> type) {
        // Each entry goes through removeIfType. resumeTop then shows the new live top, or may make
        // the activity go back when none is left.
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            Iterator<DialogLifecycle> itr = stack.iterator();
            while (itr.hasNext()) {
                DialogLifecycle d = itr.next();
                removeIfType(activity, itr, d, type);
            }
            resumeTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the stack untouched, so callers remove the entry themselves or rely on later pruning.
     */
    public static void destroyDialog(Context context, DialogLifecycle dialog) {
        try {
            dialog.dismiss();
            dialog.onPause();
            dialog.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅关闭当前 activity 堆栈顶的 dialog
     */
    public static void dismissTop(Activity activity) {
        // Dismissed entries popped on the way are discarded. The first live dialog is popped and
        // destroyed, and a null top stops the loop after it is popped. Nothing is resumed here.
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.pop();
                if (top == null) return;
                if (top.isDismissed()) continue;
                destroyDialog(activity, top);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * LIFO：返回当前 activity 堆栈顶部的 dialog（不移除）
     */
    public static DialogLifecycle peekDialog(Activity activity) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return null;
            if (stack.empty()) return null;
            return stack.peek();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取指定 activity 的栈
     */
    public static Stack<DialogLifecycle> getStack(Activity activity) {
        return getOrCreateStack(activity, false);
    }

    /**
     * 获取（并可选创建）指定 activity 的栈
     */
    public static Stack<DialogLifecycle> getOrCreateStack(Activity activity, boolean create) {
        try {
            Stack<DialogLifecycle> stack = stacksByActivity.get(activity);
            if (stack == null && create) {
                stack = new Stack<>();
                stacksByActivity.put(activity, stack);
            }
            return stack;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 返回当前activity下堆栈中的Dialog的数量
     */
    public static int getStackSize(Activity activity) {
        // Counts dismissed and null entries too, not only visible dialogs.
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return 0;
            return stack.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean getBackPressEnabled() {
        return backPressEnabled;
    }

    /*
    * Activity 转发事件至 Dialog
    * */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the topmost live dialog receives the result. Dismissed entries above it are removed
        // along the way.
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                if (top == null) return;
                if (!top.isDismissed()) {
                    top.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                stack.remove(top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, [A, B] destroys B, then resumes and shows A. [B] alone destroys B, and then the
     * activity goes back if backPressEnabled is true.
     */
    public static void dismissTopAndResume(Activity activity) {
        try {
            dismissTop(activity);
            resumeTop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the topmost live dialog receives the new configuration. Dismissed entries above it are
     * removed.
     */
    public static void dispatchConfigurationChanged(Activity activity, Configuration newConfig) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                if (top == null) return;
                if (!top.isDismissed()) {
                    top.onConfigurationChanged(newConfig);
                    return;
                }
                stack.remove(top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check means an activity without a stack never goes back here, unlike a direct
     * dismissAll.
     */
    public static void dismissStacked(Activity activity) {
        try {
            if (getStack(activity) == null) return;
            dismissAll(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the intent only to the topmost live dialog, pruning dismissed entries above it.
     */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                if (top == null) return;
                if (!top.isDismissed()) {
                    top.onNewIntent(intent);
                    return;
                }
                stack.remove(top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the global resumed flag before pausing the top dialog, so dialogs created meanwhile
     * skip onResume.
     */
    public static void onActivityPause(Activity activity) {
        resumed = false;
        dispatchPause(activity);
    }

    /**
     * Unlike resumeTop, this only calls onResume. It does not show the dialog and never makes the
     * activity go back.
     */
    public static void onActivityResume(Activity activity) {
        try {
            resumed = true;
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                if (top == null) return;
                if (!top.isDismissed()) {
                    top.onResume();
                    return;
                }
                stack.remove(top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only the topmost live dialog. Dialogs beneath it keep their state.
     */
    public static void dispatchPause(Activity activity) {
        try {
            Stack<DialogLifecycle> stack = getStack(activity);
            if (stack == null) return;
            while (!stack.empty()) {
                DialogLifecycle top = stack.peek();
                if (top == null) return;
                if (!top.isDismissed()) {
                    top.onPause();
                    return;
                }
                stack.remove(top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and dismissed entries are removed whatever their type. A live entry is destroyed and
     * removed only when its class name equals type's. For example, with type X, [A live X, B
     * dismissed Y] removes both entries, and [C live Y] keeps C.
     */
    public synchronized static void removeIfType(Context context, Iterator<DialogLifecycle> itr, DialogLifecycle dialog, Class<? extends DialogLifecycle> type) {
        try {
            if ((dialog != null) && !dialog.isDismissed()) {
                if (!dialog.getClass().getName().equals(type.getName())) return;
                destroyDialog(context, dialog);

            }
            itr.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 构造参数
    * */
    public static class ParamMap<K, V> extends HashMap<K, V> {
        /**
         * Returns this, so calls can be chained.
         */
        public ParamMap<K, V> with(K key, V val) {
            super.put(key, val);
            return this;
        }
    }
}
