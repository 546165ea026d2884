/*
 * Holds the settings of one doodle stroke: a numeric id, its points, its colour and an int draw
 * type. The comment block inside the class shows a sample of this shape.
 */
package com.privara.student.network.socket.protocol.body;

public class SketchPadMessageTuYaContent {

    /**
     * id : 17
     * pathPoint : [[1,1,1]]
     * lineColor : #ffff2424
     * drawType : 0
     */

    private int id;
    /**
     * Kept as a string even though the sample holds a nested array such as [[1,1,1]], so the
     * caller parses it.
     */
    private String pathPoint;
    /**
     * A colour string, as in the sample #ffff2424.
     */
    private String lineColor;
    private int drawType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPathPoint() {
        return pathPoint;
    }

    public void setPathPoint(String pathPoint) {
        this.pathPoint = pathPoint;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    @Override
    public String toString() {
        // The printed label is DataBean, not the class name.
        return "DataBean{" +
                "id=" + id +
                ", pathPoint='" + pathPoint + '\'' +
                ", lineColor='" + lineColor + '\'' +
                ", drawType=" + drawType +
                '}';
    }
}
