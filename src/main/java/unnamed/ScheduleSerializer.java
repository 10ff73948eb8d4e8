/*
 * Builds a list of schedule items in memory and writes it as Schedule.xml, a Schedules root
 * holding a Date element and one ScheduleItem per entry with StartTime, EndTime and ProjectName
 * children. loadScheduleProjects reads projectproperty.xml in each plan directory and adds one
 * item per time slot, its project names prefixed with the directory name. writeTodaySchedule
 * instead walks the program files and keeps, for each program's current cycle, the entries that
 * are undated or dated today; it writes them to the file and also appends them to schedules.items.
 * writeSchedule writes whatever schedules.items already holds, so running it after
 * loadScheduleProjects writes the plan items. Both writers replace any existing file.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ScheduleSerializer {

	public String logTag = "SerializeSchedulesUtil";
	public ArrayList<File> projectFiles;// 产品文件列表
	public ArrayList<File> projectDirs;// 方案目录列表
	public ScheduleData schedules;// Schedules列表

	/**
	 * The lists are stored as given; projectDirs may be null or empty, but projectFiles must be
	 * non-null before writeTodaySchedule, which calls size() on it and whose catch clauses do not
	 * cover NullPointerException.
	 */
	public ScheduleSerializer(ArrayList<File> proFiles, ArrayList<File> planDirs) {

		projectFiles = proFiles;
		projectDirs = planDirs;
		schedules = new ScheduleData();
	}

	/**
	 * Loads the schedule items of all plan directories.
	 */
	public void loadScheduleProjects() {

		if (projectDirs != null && projectDirs.size() > 0) {
			XmlParseUtil parse = new XmlParseUtil();
			for (File dir : projectDirs) {
				// Directories without the property file are skipped; the file name here is a
				// literal, separate from the constant ExpiredProgramCleaner uses.
				File planFile = new File(dir.getAbsolutePath() + "/projectproperty.xml");
				if (!planFile.exists())
					continue;
				InputStream is = null;
				try {
					is = new FileInputStream(new File(dir.getAbsolutePath() + "/projectproperty.xml"));
					ProgramPlan project = parse.parseRollingProjectProperty(is);

					if (project != null) {
						// One item per time slot: a directory named p whose slot lists names a and
						// b gives p/a and p/b, joined with the platform separator.
						for (int i = 0; i < project.getTimeList().size(); i++) {
							ScheduleData.ScheduleItem customerItem = schedules.new ScheduleItem();
							customerItem.setStartTime(project.getTimeList().get(i).getBeginTime());
							customerItem.setEndTime(project.getTimeList().get(i).getEndTime());
							customerItem.projectNames = joinPaths(dir.getName(), project.getTimeList().get(i).getProjectNames());
							// joinPaths returns null when the slot has no name list, so that slot
							// is dropped; an empty name list still yields an item.
							if (customerItem.projectNames != null)
								schedules.items.add(customerItem);
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void writeTodaySchedule(String path) {
		// Any existing Schedule.xml under path is deleted and recreated before writing.
		File file = new File(path, "Schedule.xml");
		FileUtils2.deleteExistingFile(file);
		FileUtils2.createFileIfNotExists(file);

		// open output stream
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(file);

			// The platform line separator is written as text between elements so each element
			// starts on its own line.
			String newLine = System.getProperty("line.separator");
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(fos, "UTF-8");
			xmlSerializer.startDocument("UTF-8", true);

			XmlParseUtil.writeText(xmlSerializer, newLine);
			xmlSerializer.startTag("", "Schedules");
			XmlParseUtil.writeText(xmlSerializer, newLine);

			xmlSerializer.startTag("", "Date");
			Calendar calendar = Calendar.getInstance();

			// The same slash-joined date is also stored in the model through setDate.
			String dateString = DateFormatter.getYear(calendar) + "/" + DateFormatter.getMonth(calendar)
					+ "/" + DateFormatter.getDay(calendar);
			xmlSerializer.text(dateString);
			schedules.setDate(dateString);
			xmlSerializer.endTag("", "Date");
			XmlParseUtil.writeText(xmlSerializer, newLine);

			// Entry dates are matched to this string with equals, so they must use exactly the
			// formatDate form. The Date element above uses its own slash-joined form.
			String today = DateFormatter.formatDate(Calendar.getInstance());

			// 获得今天播放列表
			for (int i = 0; i < projectFiles.size(); i++) {
				LogUtil.logMessage("mProsToday::" + projectFiles.get(i).getAbsolutePath());
				ProgramProperty currentCyclesproperty = ExpiredProgramCleaner.loadProgramFile(projectFiles.get(i));
				if (currentCyclesproperty == null) {
					Log.e(logTag, "createProListToday : createProListToday :\u3000analyse\u3000property\u3000err !! ");
				} else {
					// Cycle indexes on entries are strings, so the current cycle number is turned
					// into one for the comparison.
					int currentCycle = XmlParseUtil.findCurrentCycleIndex(currentCyclesproperty);
					String cyCle = "" + currentCycle;
					List<ProgramProperty.CycleItem.EntryTime> entryTimes = currentCyclesproperty.playTimeList;
					for (ProgramProperty.CycleItem.EntryTime entryTime : entryTimes) {
						if (entryTime.getCycleIndex().equals(cyCle)) {
							// An entry without a begin date is kept every day of its cycle; one
							// with a begin date is kept only on the day equal to today.
							if (!TextUtils.isEmpty(entryTime.getBeginDate())) {
								if (!entryTime.getBeginDate().equals(today)) {
									continue;
								}
							}

							// Each matching entry becomes one item carrying a single project name,
							// the program file's own name, built in the XML and in the model side
							// by side.
							ScheduleData.ScheduleItem schedule = schedules.new ScheduleItem();

							xmlSerializer.startTag("", "ScheduleItem");
							XmlParseUtil.writeText(xmlSerializer, newLine);

							// write start time into Schedule.xml
							String start = entryTime.getBeginTime();
							schedule.setStartTime(start);
							xmlSerializer.startTag("", "StartTime");
							xmlSerializer.text(start);
							xmlSerializer.endTag("", "StartTime");
							XmlParseUtil.writeText(xmlSerializer, newLine);

							// write end time into Schedule.xml
							String end = entryTime.getEndTime();
							schedule.setEndTime(end);
							xmlSerializer.startTag("", "EndTime");
							xmlSerializer.text(end);
							xmlSerializer.endTag("", "EndTime");
							XmlParseUtil.writeText(xmlSerializer, newLine);

							schedule.projectNames.add(projectFiles.get(i).getName());
							xmlSerializer.startTag("", "ProjectName");
							xmlSerializer.text(projectFiles.get(i).getName());
							xmlSerializer.endTag("", "ProjectName");

							XmlParseUtil.writeText(xmlSerializer, newLine);

							xmlSerializer.endTag("", "ScheduleItem");
							XmlParseUtil.writeText(xmlSerializer, newLine);
							schedules.items.add(schedule);
						}
					}
				}
			}

			xmlSerializer.endTag("", "Schedules");
			// The exceptions below are logged and swallowed, so the file may be left part-written
			// with no signal to the caller.
			xmlSerializer.endDocument();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(logTag, "createProListToday: FileNotFoundException ");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e(logTag, "createProListToday: IllegalArgumentException ");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e(logTag, "createProListToday: IllegalStateException ");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(logTag, "createProListToday: IOException ");
		} finally {
			// Closing happens in finally, so the stream is closed after a caught exception too.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null if either argument is null, otherwise a new list with a and the separator in
	 * front of each element, empty when b is empty.
	 */
	public List<String> joinPaths(String a, List<String> b) {
		if (a == null || b == null)
			return null;
		List<String> target = new ArrayList<>();
		for (int i = 0; i < b.size(); i++) {
			target.add(a + File.separator + b.get(i));
		}
		return target;
	}

	/**
	 * Writes items in list order, each with its start and end time and one ProjectName per name;
	 * the date is recomputed and stored in the model as in writeTodaySchedule.
	 */
	public void writeSchedule(String path) {
		File file = new File(path, "Schedule.xml");
		FileUtils2.deleteExistingFile(file);
		FileUtils2.createFileIfNotExists(file);

		// open output stream
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(file);

			String newLine = System.getProperty("line.separator");
			XmlSerializer xmlSerializer = Xml.newSerializer();

			xmlSerializer.setOutput(fos, "UTF-8");
			xmlSerializer.startDocument("UTF-8", true);
			XmlParseUtil.writeText(xmlSerializer, newLine);
			xmlSerializer.startTag("", "Schedules");
			XmlParseUtil.writeText(xmlSerializer, newLine);

			xmlSerializer.startTag("", "Date");
			Calendar calendar = Calendar.getInstance();
			String dateString = DateFormatter.getYear(calendar) + "/" + DateFormatter.getMonth(calendar)
					+ "/" + DateFormatter.getDay(calendar);
			xmlSerializer.text(dateString);
			schedules.setDate(dateString);
			xmlSerializer.endTag("", "Date");
			XmlParseUtil.writeText(xmlSerializer, newLine);

			// write the schedule items into Schedule.xml
			for (int i = 0; i < schedules.items.size(); i++) {
				xmlSerializer.startTag("", "ScheduleItem");
				XmlParseUtil.writeText(xmlSerializer, newLine);

				// write start time into Schedule.xml
				String start = schedules.items.get(i).getStartTime();
				xmlSerializer.startTag("", "StartTime");
				xmlSerializer.text(start);
				xmlSerializer.endTag("", "StartTime");
				XmlParseUtil.writeText(xmlSerializer, newLine);

				// write end time into Schedule.xml
				String end = schedules.items.get(i).getEndTime();
				xmlSerializer.startTag("", "EndTime");
				xmlSerializer.text(end);
				xmlSerializer.endTag("", "EndTime");
				XmlParseUtil.writeText(xmlSerializer, newLine);

				// Plan items may carry several names; items added by writeTodaySchedule carry one.
				for (int j = 0; j < schedules.items.get(i).projectNames.size(); j++) {
					xmlSerializer.startTag("", "ProjectName");
					xmlSerializer.text(schedules.items.get(i).projectNames.get(j));
					xmlSerializer.endTag("", "ProjectName");
					XmlParseUtil.writeText(xmlSerializer, newLine);
				}

				xmlSerializer.endTag("", "ScheduleItem");
				XmlParseUtil.writeText(xmlSerializer, newLine);
			}

			xmlSerializer.endTag("", "Schedules");
			xmlSerializer.endDocument();
		} catch (FileNotFoundException e) {
			// Unlike writeTodaySchedule, failures here are only printed, with no log line.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
