/*
 * Models a three-level tree of service categories: the top ServiceTagbean holds a list of
 * ChildBean nodes, and each ChildBean holds a list of TagBean leaves. Every level carries the same
 * descriptive fields (typeid, typeName, levels, isSelected, tstatus, sort, icon, parentid), and
 * only the upper two carry a childList, so the nesting stops at TagBean. All setters return this
 * for chaining, and nothing is initialised, so strings and lists start null and ints start at 0.
 */
package com.evvania.rc.bean;

import java.util.List;

public class ServiceTagbean {
    /**
     * childList : [{"childList":[{"icon":"http://www.baidu.com","isSelected":-1,"parentid":"100000","typeName":"打字","typeid":"300100","tstatus":1,"sort":5,"levels":3}],"typeid":"100100","typeName":"武汉","levels":1,"isSelected":-1,"tstatus":1,"sort":1,"icon":null}]
     * typeid : 100000
     * typeName : 全国
     * levels : 0
     * isSelected : -1
     * tstatus : 1
     * sort : 0
     * icon : null
     */

    private String typeid;
    private String typeName;
    /**
     * In the sample data, levels tracks depth: 0 for the top node, 1 for a ChildBean and 3 for a
     * TagBean. No code here computes or enforces it.
     */
    private int levels;
    /**
     * Held as an int, not a boolean; the samples use -1, so values other than 0 and 1 can occur.
     */
    private int isSelected;
    private int tstatus;
    /**
     * sort is only stored; no method here orders childList by it, so any ordering comes from the
     * list as supplied.
     */
    private int sort;
    private String icon;
    /**
     * Null until set, and iterating a null list throws NullPointerException, so readers should
     * check it first.
     */
    private List<ChildBean> childList;

    public List<ChildBean> getChildList() {
        return childList;
    }

    public ServiceTagbean setChildList(List<ChildBean> childList) {
        this.childList = childList;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public ServiceTagbean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public ServiceTagbean setIsSelected(int isSelected) {
        this.isSelected = isSelected;
        return this;
    }

    public String getParentid() {
        return parentid;
    }

    public ServiceTagbean setParentid(String parentid) {
        this.parentid = parentid;
        return this;
    }

    /**
     * Declared below its accessors; a field's position in the class has no effect on behaviour.
     * The top-level sample shows no parentid, so it can stay null.
     */
    private String parentid;

    public String getTypeName() {
        return typeName;
    }

    public ServiceTagbean setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public String getTypeid() {
        return typeid;
    }

    public ServiceTagbean setTypeid(String typeid) {
        this.typeid = typeid;
        return this;
    }

    public int getTstatus() {
        return tstatus;
    }

    public ServiceTagbean setTstatus(int tstatus) {
        this.tstatus = tstatus;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public ServiceTagbean setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public int getLevels() {
        return levels;
    }

    public ServiceTagbean setLevels(int levels) {
        this.levels = levels;
        return this;
    }

    /**
     * An inner (non-static) class: each instance keeps a reference to an enclosing ServiceTagbean,
     * so it can only be created through one, as in outer.new ChildBean(). TagBean, by contrast, is
     * static.
     */
    public class ChildBean {
        /**
         * childList : [{"icon":"http://www.baidu.com","isSelected":-1,"parentid":"100000","typeName":"打字","typeid":"300100","tstatus":1,"sort":5,"levels":3}]
         * typeid : 100100
         * typeName : 武汉
         * levels : 1
         * isSelected : -1
         * tstatus : 1
         * sort : 1
         * icon : null
         */

        private String typeid;
        private String typeName;
        private int levels;
        private int isSelected;
        private int tstatus;
        private int sort;
        private String icon;
        private String parentid;
        /**
         * The leaf list of the tree; TagBean has no childList, so the nesting ends here.
         */
        private List<TagBean> childList;

        public List<TagBean> getChildList() {
            return childList;
        }

        public ChildBean setChildList(List<TagBean> childList) {
            this.childList = childList;
            return this;
        }

        public String getIcon() {
            return icon;
        }

        public ChildBean setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public ChildBean setIsSelected(int isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public String getParentid() {
            return parentid;
        }

        public ChildBean setParentid(String parentid) {
            this.parentid = parentid;
            return this;
        }

        public String getTypeName() {
            return typeName;
        }

        public ChildBean setTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public String getTypeid() {
            return typeid;
        }

        public ChildBean setTypeid(String typeid) {
            this.typeid = typeid;
            return this;
        }

        public int getTstatus() {
            return tstatus;
        }

        public ChildBean setTstatus(int tstatus) {
            this.tstatus = tstatus;
            return this;
        }

        public int getSort() {
            return sort;
        }

        public ChildBean setSort(int sort) {
            this.sort = sort;
            return this;
        }

        public int getLevels() {
            return levels;
        }

        public ChildBean setLevels(int levels) {
            this.levels = levels;
            return this;
        }

    }

    /**
     * A static nested class, so it needs no enclosing instance. It has the same descriptive fields
     * as the upper levels but no children, which makes it the leaf.
     */
    public static class TagBean {
        /**
         * typeName : 打字
         * typeid : 300100
         * levels : 3
         * isSelected : -1
         * tstatus : 1
         * sort : 5
         * icon : http://www.baidu.com
         * parentid : 100000
         */

        private String typeName;
        private String typeid;
        private int levels;
        private int isSelected;
        private int tstatus;
        private int sort;
        private String icon;
        /**
         * In the sample, parentid matches the top node's typeid (100000), not the typeid of the
         * ChildBean holding the tag (100100), so the list a TagBean sits in and its parentid need
         * not agree.
         */
        private String parentid;

        public String getIcon() {
            return icon;
        }

        public TagBean setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public TagBean setIsSelected(int isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public String getParentid() {
            return parentid;
        }

        public TagBean setParentid(String parentid) {
            this.parentid = parentid;
            return this;
        }

        public String getTypeName() {
            return typeName;
        }

        public TagBean setTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public String getTypeid() {
            return typeid;
        }

        public TagBean setTypeid(String typeid) {
            this.typeid = typeid;
            return this;
        }

        public int getTstatus() {
            return tstatus;
        }

        public TagBean setTstatus(int tstatus) {
            this.tstatus = tstatus;
            return this;
        }

        public int getSort() {
            return sort;
        }

        public TagBean setSort(int sort) {
            this.sort = sort;
            return this;
        }

        public int getLevels() {
            return levels;
        }

        public TagBean setLevels(int levels) {
            this.levels = levels;
            return this;
        }
    }

}
