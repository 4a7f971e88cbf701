package mx.jalnenia.commons.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * One SQLiteOpenHelper per database name. The calling app ships the database as the asset
 * "name.sql": SQL statements, each ending with a semicolon at the end of a line. They are run
 * when the database is first made, and again for a new version, so they drop their tables first.
 */
public class Repository extends SQLiteOpenHelper {

	/**
	 * Keyed by name only: later calls with that name get the first instance, whatever version they
	 * pass.
	 */
	private static final Map<String, Repository> repositories = new HashMap<String, Repository>();

	private final Context context;

	private Repository(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	public static synchronized Repository getInstance(Context context, String name, int version) {
		Repository repository = repositories.get(name);
		if (repository == null) {
			// The application context keeps the static map from holding an Activity.
			repository = new Repository(context.getApplicationContext(), name, version);
			repositories.put(name, repository);
		}
		return repository;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements split only at a semicolon followed by a line break; semicolons within a line
		// stay in the statement.
		try (InputStream sql = context.getAssets().open(getDatabaseName() + ".sql");
			 Scanner statements = new Scanner(sql, "UTF-8").useDelimiter(";\\s*\\n")) {
			while (statements.hasNext()) {
				String statement = statements.next().trim();
				if (!statement.isEmpty()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("No asset for the database " + getDatabaseName(), e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns the whole script for any version change, whatever oldVersion is.
		onCreate(db);
	}
}
