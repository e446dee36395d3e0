/*
 * Coins granted for a question, plus an id used for a double claim.
 */
package com.fenrelix.project.model;

public class QuestionReceiveBean {

    public int coin;
    public int doubleReceiveId;
}
