/*
 * Contract for an update prompt that acts through an IUpdateAgent.
 */
package base.update.listener;

public interface IUpdatePrompter {

    void prompt(IUpdateAgent agent);

    void dismiss();

    void setProgressState();
}
