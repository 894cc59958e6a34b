/*
 * Holds a name, an optional object and a float weight, the shape that searchIndex's result list
 * takes.
 */
package com.dallavan.pix.utils;

/**
 * 带权值的命名元素。索引查询结果中，name为empi id，weight为得分；匹配结果中另带有对应的对象。
 */
public class Element {

    private String name = null;

    private Object object = null;

    private float weight = 0;

    /**
     * Leaves name and object null and weight 0. Object has no setter, so only the three-argument
     * constructor can set it.
     */
    public Element() {
    }

    public Element(String name, Object object, float weight) {
        this.name = name;
        this.object = object;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
