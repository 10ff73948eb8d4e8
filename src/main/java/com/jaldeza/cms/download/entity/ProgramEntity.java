/*
 * Serializable description of one program: a name, a total size, a calMd5 string and two lists,
 * one of configuration entries and one of resources. Every field, lists included, stays null or
 * zero until its setter runs, so readers must handle absent lists. Each configuration entry pairs
 * content with a position. Each resource pairs a url and an md5 string with a position. Both entry
 * types are non-static inner classes, so every entry holds a reference to an enclosing
 * ProgramEntity; serializing an entry therefore also writes that outer object, which is why the
 * outer class must stay Serializable.
 */
package com.jaldeza.cms.download.entity;

import java.io.Serializable;
import java.util.List;

public class ProgramEntity implements Serializable {

    private String calMd5;
    private String programname;
    private long totalsize;
    private List<ConfigurationBean> configuration;
    private List<ResourceBean> resource;

    public String getCalMd5() {
        return calMd5;
    }

    public List<ConfigurationBean> getConfiguration() {
        return configuration;
    }

    public String getProgramname() {
        return programname;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public long getTotalsize() {
        return totalsize;
    }

    public void setCalMd5(String calMd5) {
        this.calMd5 = calMd5;
    }

    public void setConfiguration(List<ConfigurationBean> configuration) {
        this.configuration = configuration;
    }

    public void setProgramname(String programname) {
        this.programname = programname;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public void setTotalsize(long totalsize) {
        this.totalsize = totalsize;
    }

    /**
     * Inner, not static: creating one needs an enclosing instance, as in program.new
     * ConfigurationBean().
     */
    public class ConfigurationBean implements Serializable {
        private String content;

        private String position;

        public String getContent() {
            return content;
        }

        public String getPosition() {
            return position;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * Also an inner class, so it is built through an enclosing ProgramEntity; its three strings
     * are independent and none is checked here.
     */
    public class ResourceBean implements Serializable {
        private String md5;

        private String position;

        private String url;

        public String getMd5() {
            return md5;
        }

        public String getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
