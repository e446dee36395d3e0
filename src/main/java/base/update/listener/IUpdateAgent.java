package base.update.listener;

/**
 * What the update prompt may ask of the agent.
 */
public interface IUpdateAgent {

    void update();

    OnCancelListener getCancelListener();
}
