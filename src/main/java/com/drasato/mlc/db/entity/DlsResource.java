/*
 * Holds one row of a resource table with its wickets-lost and balls-left values, through plain
 * getters and setters. The resource value is kept as a String, so a caller must parse it before
 * using it as a number.
 */
package com.drasato.mlc.db.entity;

public class DlsResource {
    private int id ;
    private String resource ;
    private int wickets_lost ;
    private int balls_left ;

    public int getBallsLeft() {
        return balls_left;
    }


    public int getId(){
        return id ;
    }

    public String getResource() {
        return resource;
    }

    public int getWicketsLost() {
        return wickets_lost;
    }

    public void setBallsLeft(int balls_left) {
        this.balls_left = balls_left;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setWicketsLost(int wickets_lost) {
        this.wickets_lost = wickets_lost;
    }
}
