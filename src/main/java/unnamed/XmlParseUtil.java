/*
 * Reads and writes XML files for message properties, program properties, rolling plans, schedules
 * and program times, using Android's pull parser and serializer. Each parser walks events in one
 * loop: a container start tag creates the current object, and a leaf start tag steps once to its
 * text and copies it into the object of its level. The program parsers attach finished children at
 * end tags or on a closing leaf tag. On XmlPullParserException or IOException a parser prints the
 * trace and returns null, because the result is assigned only after the loop ends. Each writer
 * creates or truncates one file and puts every element on its own line.
 */
package unnamed;

import android.util.Log;
import android.util.Xml;

import com.welrolia.bean.MessageProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlParseUtil {
    public static String LOG_TAG = "XmlParse";

    /**
     * Elements before the MessageProperty start tag are dropped because aMessage is still null. A
     * second MessageProperty replaces the first, so only the last block's fields reach the result.
     * Numeric fields go through parseInt or parseLong, whose NumberFormatException is not caught
     * and reaches the caller.
     */
    public static MessageProperty parseMessageProperty(InputStream xml) {
        MessageProperty result = null;
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xml, "UTF-8");
            int eventType = parser.getEventType();
            MessageProperty aMessage = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("MessageProperty")) {
                            aMessage = new MessageProperty();
                        } else if (parser.getName().equals("MessageType")) {
                            // Steps onto the element's text; the loop's own next() then lands on
                            // the end tag, which the switch ignores. For an empty element this
                            // step already reaches the end tag, and getText() returns null.
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setmType(parser.getText());
                            }
                        } else if (parser.getName().equals("MessageId")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setmId(parser.getText());
                                Log.d(LOG_TAG, "messageId = " + parser.getText());
                            }
                        } else if (parser.getName().equals("MessageName")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setmName(parser.getText());
                            }
                        } else if (parser.getName().equals("StartTime")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setStartTime(parser.getText());
                            }
                        } else if (parser.getName().equals("EndTime")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setmEndTime(parser.getText());
                            }
                        } else if (parser.getName().equals("Position")) {
                            parser.next();
                            if (aMessage != null) {
                                // Expects plain decimal text such as "2"; surrounding whitespace
                                // makes parseInt throw.
                                aMessage.setPosition(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("RollSpeed")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setRollSpeed(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("FontColor")) {
                            parser.next();
                            if (aMessage != null) {
                                // The text is read as hex through Long so that eight-digit values
                                // fit before the cast: "FFFF0000" is 4294901760L and becomes the
                                // int -65536. A leading "#" or "0x" makes valueOf throw.
                                aMessage.setFontColor((int) (0 + Long.valueOf(parser.getText(), 16).longValue()));
                            }
                        } else if (parser.getName().equals("FontBgColor")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setFontBgColor((int) (0 + Long.valueOf(parser.getText(), 16).longValue()));
                            }
                        } else if (parser.getName().equals("FontSize")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setFontSize(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("BgSize")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setBgSize(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("DurTime")) {
                            parser.next();
                            if (aMessage != null) {
                                // Kept as a long, unlike the int fields above it.
                                aMessage.setDurTime(Long.parseLong(parser.getText()));
                            }
                        } else if (parser.getName().equals("Bold")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setBold(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("Text")) {
                            parser.next();
                            if (aMessage != null) {
                                aMessage.setText(parser.getText());
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
            // only a fully parsed document is returned
            result = aMessage;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Swallows the IOException so separator writes need no try block of their own. The caller then
     * goes on writing the document, and its next direct serializer call may throw instead.
     */
    public static void writeText(XmlSerializer xmlSerializer, String text) {
        try {
            xmlSerializer.text(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first cycle whose StartTime to DueTime range, both ends inclusive, contains
     * getCurrentDate(), or -1 when none does or cycleList is empty. Dashes are stripped and the
     * remaining digits are compared as integers. This orders correctly only when the stored dates
     * and getCurrentDate() put year, month and day in that order with fixed widths. Any other
     * character left in a date makes parseInt throw.
     */
    public static int findCurrentCycleIndex(ProgramProperty programProperty) {
        int currentDate = DateFormatter.getCurrentDate();
        int index = -1;
        for (int i = 0; i < programProperty.cycleList.size(); i++) {
            int startDate = Integer.parseInt(programProperty.cycleList.get(i).getStartTime().replace("-", ""));
            if (currentDate <= Integer.parseInt(programProperty.cycleList.get(i).getDueTime().replace("-", "")) && currentDate >= startDate) {
                return i;
            }
        }
        return index;
    }

    /**
     * Builds a ProgramProperty. Mp3, image and video items are added on their last leaf tag, while
     * cycles and play times are added on their end tags.
     */
    public ProgramProperty parseProjectProperty(InputStream inputStream) {
        ProgramProperty result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            // Holds one current object per nesting level; each child tag writes into the most
            // recent object of its kind.
            ProgramProperty property = null;
            ProgramProperty.Mp3Item mp3Item = null;
            ProgramProperty.ImageItem imgItem = null;
            ProgramProperty.VideoItem video = null;
            ProgramProperty.CycleItem cycle = null;
            ProgramProperty.CycleItem.EntryTime entry = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("ProjectProperty")) {
                            property = new ProgramProperty();
                        } else if (parser.getName().equals("Type")) {
                            parser.next();
                            if (property != null) {
                                // Type and StayTime stay as strings; the width, height and flag
                                // fields below are parsed as int.
                                property.setType(parser.getText());
                            }
                        } else if (parser.getName().equals("StayTime")) {
                            parser.next();
                            if (property != null) {
                                property.setStayTime(parser.getText());
                            }
                        } else if (parser.getName().equals("ProjectWidth")) {
                            parser.next();
                            if (property != null) {
                                // parseInt here and in the other numeric branches throws an
                                // uncaught NumberFormatException on empty or non-numeric text,
                                // ending the whole parse.
                                property.setProjectWidth(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("ProjectHeight")) {
                            parser.next();
                            if (property != null) {
                                property.setProjectHeight(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("AllSceneOneImgOrVideo")) {
                            parser.next();
                            if (property != null) {
                                property.setAllSceneOneImgOrVideo(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("ProjectName")) {
                            parser.next();
                            if (property != null) {
                                property.setProjectName(parser.getText());
                            }
                        } else if (parser.getName().equals("SyncPlay")) {
                            parser.next();
                            if (property != null) {
                                property.setSyncPlay(Integer.parseInt(parser.getText()));
                            }
                        } else if (parser.getName().equals("Mp3s")) {
                            // A container tag reads no text, so the loop's own next() reaches its
                            // first child, with or without a line break before it. The same
                            // applies to Imgs, Video, Cycle and PlayTime.
                            if (property != null) {
                                // Each Mp3s tag starts a fresh item. Mp3Name and Mp3Time need an
                                // earlier Mp3s tag, since they check property but not mp3Item.
                                mp3Item = property.new Mp3Item();
                            }
                        } else if (parser.getName().equals("Mp3Name")) {
                            parser.next();
                            if (property != null) {
                                mp3Item.setName(parser.getText());
                            }
                        } else if (parser.getName().equals("Mp3Time")) {
                            parser.next();
                            if (property != null) {
                                mp3Item.setTime(parser.getText());
                                // Adding here rather than at the Mp3s end tag means a name placed
                                // after Mp3Time is set on an item already handed to addMp3Item.
                                property.addMp3Item(mp3Item);
                            }
                        } else if (parser.getName().equals("Imgs")) {
                            if (property != null) {
                                imgItem = property.new ImageItem();
                            }
                        } else if (parser.getName().equals("ImgName")) {
                            parser.next();
                            Log.e(LOG_TAG, "ProgramPropertyXmlParse: " + parser.getText());
                            if (property != null) {
                                imgItem.setName(parser.getText());
                            }
                        } else if (parser.getName().equals("ImgTime")) {
                            parser.next();
                            if (property != null) {
                                imgItem.setTime(parser.getText());
                                // Like Mp3Time, ImgTime closes the image item and adds it, so
                                // ImgName must come before it.
                                property.addImageItem(imgItem);
                            }
                        } else if (parser.getName().equals("Video")) {
                            if (property != null) {
                                video = property.new VideoItem();
                            }
                        } else if (parser.getName().equals("Name")) {
                            // The generic Name tag is read only as the video name and needs a
                            // preceding Video tag.
                            parser.next();
                            if (property != null) {
                                video.setName(parser.getText());
                            }
                        } else if (parser.getName().equals("VideoTime")) {
                            parser.next();
                            if (property != null) {
                                video.setTime(parser.getText());
                                // VideoTime adds the video item in the same way as Mp3Time and
                                // ImgTime.
                                property.addVideoItem(video);
                            }
                        } else if (parser.getName().equals("Cycle")) {
                            if (property != null) {
                                // Starts a CycleItem. StartTime and DueTime fill it until the
                                // Cycle end tag adds it to cycleList.
                                cycle = property.new CycleItem();
                            }
                        } else if (parser.getName().equals("StartTime")) {
                            parser.next();
                            if (cycle != null) {
                                cycle.setStartTime(parser.getText());
                            }
                        } else if (parser.getName().equals("DueTime")) {
                            parser.next();
                            if (cycle != null) {
                                cycle.setDueTime(parser.getText());
                            }
                        } else if (parser.getName().equals("PlayTime")) {
                            if (cycle != null) {
                                // The entry is created from the current cycle but is collected
                                // into property.playTimeList, not into the cycle. With no open
                                // Cycle, PlayTime and its children are dropped.
                                entry = cycle.new EntryTime();
                            }
                        } else if (parser.getName().equals("BeginDate")) {
                            parser.next();
                            if (entry != null) {
                                entry.setBeginDate(parser.getText());
                            }
                        } else if (parser.getName().equals("CycleIndex")) {
                            parser.next();
                            if (entry != null) {
                                entry.setCycleIndex(parser.getText());
                            }
                        } else if (parser.getName().equals("BeginTime")) {
                            parser.next();
                            if (entry != null) {
                                entry.setBeginTime(parser.getText());
                            }
                        } else if (parser.getName().equals("EndTime")) {
                            parser.next();
                            if (entry != null) {
                                entry.setEndTime(parser.getText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // End tags close the two block types whose objects are collected here
                        // rather than on a leaf tag; other end tags are ignored.
                        if (parser.getName().equals("Cycle")) {
                            if (cycle != null && property != null) {
                                property.cycleList.add(cycle);
                                // Clearing the reference makes later StartTime or DueTime tags
                                // outside a Cycle be ignored.
                                cycle = null;
                            }
                        } else if (parser.getName().equals("PlayTime")) {
                            if (entry != null && property != null) {
                                // Entries from every cycle end up together in playTimeList, in
                                // file order.
                                property.playTimeList.add(entry);
                                entry = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                //调用下一个元素
                eventType = parser.next();
            }
            result = property;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Writes fileSchedules in path as a Schedules document. It holds the date, the projectPath and
     * projectName values in the two Terminal tags, and one ScheduleItem per element of strings.
     * Element i covers the hour from i to i+1 and lists its project names split on "*".
     */
    public void writeScheduleFile(String[] strings, String year, String month, String day, String path, String projectPath, String projectName, String fileSchedules) {
        OutputStream outputStream = null;
        try {
            Log.e(LOG_TAG, "before create Schedule -- " + path + "/"
                    + fileSchedules);
            File file = new File(path, fileSchedules);

            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so the previous schedule is fully
            // replaced.
            outputStream = new FileOutputStream(file);

            // Written as text between elements so each tag sits on its own line in the file.
            String separator = System.getProperty("line.separator");

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            // The true argument declares the document standalone.
            serializer.startDocument("UTF-8", true);
            writeText(serializer, separator);
            serializer.startTag("", "Schedules");
            writeText(serializer, separator);
            serializer.startTag("", "Date");
            // Joined with slashes exactly as passed, with no zero padding added.
            serializer.text(year + "/" + month + "/" + day);
            serializer.endTag("", "Date");
            writeText(serializer, separator);

            serializer.startTag(null, "TerminalStartTime");
            serializer.text(projectPath);
            serializer.endTag(null, "TerminalStartTime");
            writeText(serializer, separator);
            serializer.startTag(null, "TerminalEndTime");
            serializer.text(projectName);
            serializer.endTag(null, "TerminalEndTime");
            writeText(serializer, separator);

            for (int i = 0; i < strings.length; i++) {
                serializer.startTag("", "ScheduleItem");
                writeText(serializer, separator);

                String startTime = "";
                String endTime = "";
                // Pads to two digits: i=3 gives "03" and i=12 gives "12". The end threshold is one
                // lower because it prints i+1, so i=9 gives the range 09:00:00 to 10:00:00.
                if (i > 9) {
                    startTime = startTime + i;
                } else {
                    startTime = startTime + "0" + i;
                }
                if (i > 8) {
                    endTime = endTime + (i + 1);
                } else {
                    endTime = endTime + "0" + (i + 1);
                }
                serializer.startTag("", "StartTime");
                serializer.text(startTime + ":00:00");
                serializer.endTag("", "StartTime");
                writeText(serializer, separator);

                serializer.startTag("", "EndTime");
                serializer.text(endTime + ":00:00");
                serializer.endTag("", "EndTime");
                writeText(serializer, separator);

                // Splits on a literal asterisk, escaped because split takes a regex. "A*B" writes
                // two ProjectName tags, and an element with no asterisk writes one.
                String[] projectNames = strings[i].split("\\*");
                for (int j = 0; j < projectNames.length; j++) {
                    serializer.startTag("", "ProjectName");
                    serializer.text(projectNames[j]);
                    serializer.endTag("", "ProjectName");
                    writeText(serializer, separator);
                }
                serializer.endTag("", "ScheduleItem");
                writeText(serializer, separator);
            }


            serializer.endTag("", "Schedules");
            serializer.endDocument();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The catches fall through to here, so the stream is also closed after a caught failure.
        // It is null only when the failure came before the stream was opened.
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * As in parseProjectProperty, the Cycle and Time start tags do not call parser.next(), so
     * their first child is always seen by the loop. A PlanDate joins cycleList at </Cycle>, and
     * a PlanProject joins timeList at </Time>.
     */
    public ProgramPlan parseRollingProjectProperty(InputStream inputStream) {
        ProgramPlan result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            ProgramPlan property = null;
            ProgramPlan.PlanDate date = null;
            ProgramPlan.PlanProject project = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("ProjectProperty")) {
                            property = new ProgramPlan();
                        } else if (parser.getName().equals("Type")) {
                            parser.next();
                            if (property != null) {
                                property.setType(parser.getText());
                            }
                        } else if (parser.getName().equals("Cycle")) {
                            if (property != null) {
                                // A PlanDate exists only between a Cycle start tag and its end
                                // tag, so StartDate, EndDate, Weeks and CycleIndex outside a Cycle
                                // are dropped.
                                date = property.new PlanDate();
                            }
                        } else if (parser.getName().equals("StartDate")) {
                            parser.next();
                            if (date != null) {
                                date.setStartDate(parser.getText());
                            }
                        } else if (parser.getName().equals("EndDate")) {
                            parser.next();
                            if (date != null) {
                                date.setEndDate(parser.getText());
                            }
                        } else if (parser.getName().equals("Weeks")) {
                            parser.next();
                            // Keeps only the comma-separated days found in "1234567": "1,3,8" adds
                            // 1 and 3 and drops 8.
                            String resultDay = "1234567";
                            if (date != null) {
                                String[] weeks = parser.getText().split(",");
                                for (int i = 0; i < weeks.length; i++) {
                                    if (resultDay.contains(weeks[i])) {
                                        // Each kept day is appended, so duplicates in the text are
                                        // kept: "2,2" adds 2 twice.
                                        date.getWeeks().add(Integer.parseInt(weeks[i]));
                                    }
                                }
                            }
                        } else if (parser.getName().equals("CycleIndex")) {
                            parser.next();
                            if (date != null) {
                                date.setCycleIndex(parser.getText());
                            }
                        } else if (parser.getName().equals("PlayTimeList")) {

                        } else if (parser.getName().equals("Time")) {
                            if (property != null) {
                                // Each Time block collects its BeginTime, EndTime and every
                                // ProjectName inside it into one PlanProject.
                                project = property.new PlanProject();
                            }
                        } else if (parser.getName().equals("BeginTime")) {
                            parser.next();
                            if (project != null) {
                                project.setBeginTime(parser.getText());
                            }
                        } else if (parser.getName().equals("EndTime")) {
                            parser.next();
                            if (project != null) {
                                project.setEndTime(parser.getText());
                            }
                        } else if (parser.getName().equals("ProjectName")) {
                            parser.next();
                            if (project != null) {
                                // Repeated ProjectName tags all append, so one Time can name
                                // several projects in file order.
                                project.getProjectNames().add(parser.getText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("Cycle")) {
                            if (date != null && property != null) {
                                property.getCycleList().add(date);
                                date = null;
                            }
                        } else if (parser.getName().equals("Time")) {
                            if (project != null && property != null) {
                                // Cycles and Times go into separate lists, so a Time is not linked
                                // to the Cycle before it.
                                property.getTimeList().add(project);
                                project = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                //调用下一个元素
                eventType = parser.next();
            }
            result = property;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes ProgramTime.xml in dir with one Project per TagGroup: its name, then its items joined
     * by "*" as BeginTime and its tags joined the same way as EndTime. Items and tags are paired
     * by index, so tags must be at least as long as items; otherwise get throws an
     * IndexOutOfBoundsException, which is not caught.
     */
    public void writeProgramTimeFile(String dir, ArrayList<TagGroup> groupList) {
        OutputStream outputStream = null;
        try {
            Log.e(LOG_TAG, "before create Schedule -- " + dir + "/"
                    + "ProgramTime.xml");
            // The file name is fixed, so each call replaces the previous ProgramTime.xml in dir.
            File file = new File(dir, "ProgramTime.xml");
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);

            String separator = System.getProperty("line.separator");

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            writeText(serializer, separator);
            serializer.startTag("", "TimeList");
            writeText(serializer, separator);
            // An empty groupList still produces an empty TimeList element.
            for (int i = 0; i < groupList.size(); i++) {
                serializer.startTag("", "Project");
                writeText(serializer, separator);
                serializer.startTag("", "ProjectName");
                serializer.text(groupList.get(i).getName());
                serializer.endTag("", "ProjectName");
                writeText(serializer, separator);

                String beginTime = "";
                String endTime = "";
                for (int j = 0; j < groupList.get(i).getItems().size(); j++) {
                    String begin = groupList.get(i).getItems().get(j);
                    String end = groupList.get(i).getTags().get(j);

                    // Builds "a*b*" and then drops the trailing asterisk below. Items
                    // ["08:00","12:00"] with tags ["09:00","13:00"] give BeginTime "08:00*12:00"
                    // and EndTime "09:00*13:00".
                    beginTime = beginTime + begin + "*";
                    endTime = endTime + end + "*";
                }

                // Both strings are non-empty once the group has any item, so a group without items
                // gets only its ProjectName.
                if (!beginTime.equals("") && !endTime.equals("")) {
                    beginTime = beginTime.substring(0, beginTime.length() - 1);
                    endTime = endTime.substring(0, endTime.length() - 1);
                    serializer.startTag("", "BeginTime");
                    serializer.text(beginTime);
                    serializer.endTag("", "BeginTime");
                    writeText(serializer, separator);

                    serializer.startTag("", "EndTime");
                    serializer.text(endTime);
                    serializer.endTag("", "EndTime");
                    writeText(serializer, separator);
                }

                serializer.endTag("", "Project");
                writeText(serializer, separator);
            }

            serializer.endTag("", "TimeList");
            serializer.endDocument();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // As in writeScheduleFile, a caught failure still reaches this close; null means the file
        // was never opened.
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
