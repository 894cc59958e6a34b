/*
 * Pairs one Person found by a query with its float score; person starts null and score starts at
 * 0, and neither setter checks for null or range.
 */
package com.dallavan.pix.entry;

import java.io.Serializable;

/**
 * 查询匹配到的人员及其得分
 */
public class MatchedDoc implements Serializable {

    private static final long serialVersionUID = 1509835628093345172L;

    private Person person = null;
    private float score = 0;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
