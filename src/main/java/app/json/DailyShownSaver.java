/*
 * Holds one object used two ways: as a backup writer, run saves the daily-shown export to
 * DailyShown.json; as a reflected type, construct builds an empty EnumSet for it.
 */
package app.json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

import app.backup.BackupWriter;
import app.serialization.SerializationException;
import app.settings3.DailyShownBackup;

public final class DailyShownSaver implements InstanceFactory, BackupWriter.SectionAction {
    public final Object source;

    public DailyShownSaver(Object obj) {
        this.source = obj;
    }

    @Override
    public void run() {
        BackupWriter backup = (BackupWriter) this.source;
        PrintStream out = null;
        try {
            File file = new File(backup.backupPath + "/DailyShown.json");
            out = new PrintStream(new FileOutputStream(file, false));
            out.append(DailyShownBackup.exportShown(backup.context).toString());
            out.flush();
            // Unlike the other section writers here, any exception or a failed write seen through
            // checkError only marks the backup aborted, and nothing is thrown.
            if (out.checkError()) {
                backup.aborted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            backup.aborted = true;
        } finally {
            if (out != null) out.close();
        }
    }

    @Override
    public Object construct() {
        Type type = (Type) this.source;
        if (!(type instanceof ParameterizedType)) {
            throw new SerializationException("Invalid EnumSet type: " + type.toString());
        }
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        // For EnumSet<Day> the first argument is Day.class and noneOf(Day.class) is returned; a
        // raw EnumSet, or a wildcard or type-variable argument, is rejected.
        Type elementType = typeArguments[0];
        if (!(elementType instanceof Class)) {
            throw new SerializationException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }
}
