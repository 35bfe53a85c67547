package drive.pi.infrastructure;

/**
 * Told by HomeActivity when an account has been picked in the account chooser.
 */
public interface IChooseAccountHandler {
    void onAccountChooseSuccess();
}
