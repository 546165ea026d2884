package com.privara.student.module.turing.spell.bean;

import java.util.Objects;

/**
 * A textbook version: its full name from the server, the name shown, and whether it is picked.
 * Equality and hash use the full name only: it is a map key, looked up with a bean that carries
 * only the full name, and selected changes while it is a key.
 */
public class VersionFilterBean {

    // 服务器返回的完整版本名
    private String originName;
    // 显示名 (set by the app; the picker shows originName)
    private String name;
    private boolean selected;

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(originName, ((VersionFilterBean) o).originName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(originName);
    }
}
