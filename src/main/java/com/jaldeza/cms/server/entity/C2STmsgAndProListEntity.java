/*
 * Message body of an id plus a content block reporting storage figures, a current item, start and
 * end times, and a list of entries each with an id, name and stay time. Every value is a string,
 * and each accessor reads or writes one field unchanged.
 */
package com.jaldeza.cms.server.entity;

import java.util.List;

public class C2STmsgAndProListEntity {

    private String id;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static, so instances are created without an enclosing C2STmsgAndProListEntity.
     */
    public static class ContentBean {

        /**
         * Capitalised field names are unusual in Java; a field-based JSON mapper writes and reads
         * keys with exactly this case, so renaming a field changes its key.
         */
        private String CurrentPro;
        private String FreeStorage;
        private String TerminalEndTime;
        private String TerminalStartTime;
        private String TotalStorage;
        private String UsedStorage;
        /**
         * Null until set; code looping over getPro needs a null check.
         */
        private List<ProBean> Pro;

        public String getCurrentPro() {
            return CurrentPro;
        }

        public String getFreeStorage() {
            return FreeStorage;
        }

        public String getTerminalEndTime() {
            return TerminalEndTime;
        }

        public String getTerminalStartTime() {
            return TerminalStartTime;
        }

        public String getTotalStorage() {
            return TotalStorage;
        }

        public String getUsedStorage() {
            return UsedStorage;
        }

        public List<ProBean> getPro() {
            return Pro;
        }

        /**
         * The parameter shadows the field, so this. is required; without it the assignment would
         * change only the parameter.
         */
        public void setCurrentPro(String CurrentPro) {
            this.CurrentPro = CurrentPro;
        }

        public void setFreeStorage(String FreeStorage) {
            this.FreeStorage = FreeStorage;
        }

        public void setTerminalEndTime(String TerminalEndTime) {
            this.TerminalEndTime = TerminalEndTime;
        }

        public void setTerminalStartTime(String TerminalStartTime) {
            this.TerminalStartTime = TerminalStartTime;
        }

        public void setTotalStorage(String TotalStorage) {
            this.TotalStorage = TotalStorage;
        }

        public void setUsedStorage(String UsedStorage) {
            this.UsedStorage = UsedStorage;
        }

        public void setPro(List<ProBean> Pro) {
            this.Pro = Pro;
        }

        public static class ProBean {

            private String Id;
            private String Name;
            private String StayTime;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            /**
             * Stored as a string with no parsing; readers convert it themselves.
             */
            public String getStayTime() {
                return StayTime;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setStayTime(String StayTime) {
                this.StayTime = StayTime;
            }
        }
    }
}
