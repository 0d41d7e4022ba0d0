/*
 * Holds one help entry that is either a group, with a name and a list of child entries, or a
 * single question with its answer. Only the group flag, the expand flag and the group size can be
 * set through this class.
 */
package com.ralvobex.beans;

import java.util.ArrayList;

public class HelpQuestion {
    private String name;//分组名
    /**
     * Child entries of a group; each one is itself a HelpQuestion, so it carries the same fields
     * and flags.
     */
    private ArrayList<HelpQuestion> fd_list;
    private String question;
    private String answer;
    private boolean group;
    private boolean expand;
    private int groupSize;

    public String getName() {
        return name;
    }

    public ArrayList<HelpQuestion> getFd_list() {
        return fd_list;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }
}
