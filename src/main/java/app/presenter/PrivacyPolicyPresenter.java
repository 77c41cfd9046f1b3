/*
 * A single call without arguments, made only on agreement.
 */
package app.presenter;

/**
 * Told by PrivacyPolicyFragment when the user agrees.
 */
public interface PrivacyPolicyPresenter {
    void onAgree();
}
