/*
 * Names the six lifecycle stages of a screen, from creation to destruction.
 */
package base.http;

/**
 *
 * 监听生命周期
 */
public enum ActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
