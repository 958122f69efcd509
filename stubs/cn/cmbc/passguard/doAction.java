// Stand-in for the PassGuard secure-password SDK (cn.cmbc.passguard), which no Maven registry
// serves. Written from this project's callers only (FinishAction, KeyboardFinishAction,
// ShowTwoCodeAction, HideTwoCodeAction, HidePasswordViewAction, HideDigitViewAction).
package cn.cmbc.passguard;

/**
 * Action that PassGuardEdit runs when its keyboard is shown or hidden.
 */
public interface doAction {

    void doActionFunction();
}
