/*
 * Serves as a Serializable base that gives the download entities one shared serialVersionUID.
 */
package dalsanex.tingshu.lib.download.entity;

import java.io.Serializable;

/**
 * 当需要被序列化传输时，建议继承此BaseEntity
 */
public class BaseEntity implements Serializable {
    protected static final long serialVersionUID = 1L;
}
