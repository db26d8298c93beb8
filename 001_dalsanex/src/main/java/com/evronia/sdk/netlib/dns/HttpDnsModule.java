/*
 * Serializable holder for one cached entry: an ip, its host, a type, a ttl, a source code and save
 * and invalid timestamps, with plain getters and setters. These fields mirror the columns of the
 * newer ip-list table. The fixed serialVersionUID keeps serialized copies readable after
 * field-compatible edits to the class.
 */
package com.evronia.sdk.netlib.dns;

import java.io.Serializable;

class HttpDnsModule implements Serializable {
    private static final long serialVersionUID = -3819944850781157444L;
    private String ip;
    private int intype;
    private String host;
    private long inValidTime;
    private long savetime;
    private int ttl;
    private int ipSource;

    /**
     * Every field starts at null or 0 until its setter is called.
     */
    public HttpDnsModule() {
    }

    public String getHost() {
        return host;
    }

    public long getInValidTime() {
        return inValidTime;
    }

    public int getIntype() {
        return intype;
    }

    public String getIp() {
        return ip;
    }

    public int getIpSource() {
        return ipSource;
    }

    public long getSavetime() {
        return savetime;
    }

    public int getTtl() {
        return ttl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setInValidTime(long inValidTime) {
        this.inValidTime = inValidTime;
    }

    public void setIntype(int intype) {
        this.intype = intype;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpSource(int ipSource) {
        this.ipSource = ipSource;
    }

    public void setSavetime(long savetime) {
        this.savetime = savetime;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
