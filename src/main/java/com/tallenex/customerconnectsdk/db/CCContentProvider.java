/*
 * Serves a set of SQLite tables through an Android content provider, mapping URI paths under one
 * authority to a table name and, for paths ending in a number, a single row id. onCreate fills the
 * URI matcher and fetches the shared DatabaseHelper; query, insert, update and delete each resolve
 * the URI first, then open the database from that helper and run the statement through
 * SQLiteInstrumentation. The four data methods serialize on one static lock. Database errors
 * inside their try blocks are logged and reported rather than thrown, and a SQLiteFullException is
 * passed on to the helper's handleDiskFull.
 */
package com.tallenex.customerconnectsdk.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

import java.util.Arrays;
import java.util.HashSet;

@Instrumented
public class CCContentProvider extends ContentProvider {
	
	 /**
	  * Starts empty and is filled only in onCreate, so a URI that was never registered matches
	  * NO_MATCH and lands in each switch's default branch, which throws IllegalArgumentException.
	  */
	 private final UriMatcher	uriMatcher						= new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * Accepted only by delete, where it removes no rows itself but calls handleDiskFull; every
	 * other method rejects it as an unknown URI.
	 */
	private static final int DELETE_ALL = 9;
	
	private static final int TEST_DATA = 10;
	

	/**
	 * Each collection code has an id code one above it (10/11, 300/301, 700/701, 1400/1401,
	 * 1700/1701); the id form is registered with "#", so it matches only when the last path
	 * segment is all digits.
	 */
	private static final int TEST_DATA_ID = 11;
	
	private static final int NEIGHBOUR_CELL = 300;
	private static final int NEIGHBOUR_CELL_ID = 301;
	
	private static final int REPORT = 700;
	private static final int REPORT_ID = 701;
	
	private static final int CUSTOM_MESSAGE_DATA = 1400;
	private static final int CUSTOM_MESSAGE_DATA_ID = 1401;
	
	private static final int HEARTBEAT = 1700;
	private static final int HEARTBEAT_ID = 1701;
	
	/**
	 * Accepted only by query, which treats the caller's selection string as the complete SQL
	 * statement.
	 */
	private static final int RAW_QUERY = 1500;
	
	
	/**
	 * Assigned at the end of onCreate, after URI registration, so it is null until onCreate has
	 * run.
	 */
	private DatabaseHelper databaseHelper;
	
	/**
	 * Static, so it is shared by every instance of this provider in the process; delete also holds
	 * the instance monitor because that method is synchronized.
	 */
	private static final Object LOCK = new Object();
	
	/**
	 * If the requested projection contains illegal column names, throw exception.
	 * 
	 * @param projection
	 * @param availableColumns
	 */
	private void checkProjection(String[] projection, String[] availableColumns) {
		// A null projection means all columns and passes unchecked; query passes null
		// availableColumns for RAW_QUERY, which also skips the check.
		if ((projection != null) && (availableColumns != null)) {
			// Comparing sets ignores order and duplicates, so a projection such as {"_id", "_id"}
			// passes as long as "_id" is a known column.
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumnSet = new HashSet<String>(Arrays.asList(availableColumns));
			// check if all columns which are requested are available
			if (!availableColumnSet.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}
	
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (LOCK) {
			String table;
			// Stays null for collection URIs; a non-null id makes the delete below target a single
			// row.
			String id = null;
			int result = 0;
			switch (uriMatcher.match(uri)) {
				case DELETE_ALL:
					table = null;
					break;
					
				case TEST_DATA:
					table = "test_data_table";
					break;

				case TEST_DATA_ID:
					table = "test_data_table";
					id = uri.getLastPathSegment();
					break;
					
				case NEIGHBOUR_CELL:
					table = "neighbouring_cell_table";
					break;

				case NEIGHBOUR_CELL_ID:
					table = "neighbouring_cell_table";
					id = uri.getLastPathSegment();
					break;
					
				case REPORT:
					table = "report_table";
					break;
					
				case REPORT_ID:
					table = "report_table";
					id = uri.getLastPathSegment();
					break;
					
				case CUSTOM_MESSAGE_DATA:
					table = "custom_message_table";
					break;
					
				case CUSTOM_MESSAGE_DATA_ID:
					table = "custom_message_table";
					id = uri.getLastPathSegment();
					break;
					
				case HEARTBEAT:
					table = "heartbeat_table";
					break;
					
				case HEARTBEAT_ID:
					table = "heartbeat_table";
					id = uri.getLastPathSegment();
					break;
					
				default:
					throw new IllegalArgumentException("Unknown URI: " + uri);
			}
			
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			if (db == null) {
				CCLog.e(getContext(), "CC_CONTENT_PROVIDER CANNOT OPEN WRITABLE DATABASE FOR DELETE URI:" + uri.toString());
			} else {
				try {
					// For deleteAll the result stays 0 whatever handleDiskFull does, but observers
					// of the URI are still notified.
					if (uriMatcher.match(uri) == DELETE_ALL) {
						databaseHelper.handleDiskFull(getContext());
					} else if (id == null) {
						result = SQLiteInstrumentation.delete(db, table, selection, selectionArgs);
					} else if (TextUtils.isEmpty(selection)) {
						result = SQLiteInstrumentation.delete(db, table, "_id==" + id, null);
					} else {
						result = SQLiteInstrumentation.delete(db, table, "_id==" + id + " and " + selection,
								selectionArgs);
					}
					// Reached only when the statement did not throw, so a failed delete sends no
					// change notification.
					if (getContext() != null && getContext().getContentResolver() != null) {
						getContext().getContentResolver().notifyChange(uri, null);
					}
				} catch (Throwable e) {
					CCLog.e(getContext(), "THORW:" + e.getMessage());
					ErrorReporter.report(e);
					if (e instanceof SQLiteFullException) {
						databaseHelper.handleDiskFull(getContext());
					}
				}
				
			}
			return result;
		}
	}
	
	@Override
	public String getType(Uri uri) {
		String result;
		switch (uriMatcher.match(uri)) {
			case TEST_DATA:
				result = "vnd.android.cursor.dir/test";
				break;
			case NEIGHBOUR_CELL:
				result = "vnd.android.cursor.dir/neighbourCell";
				break;
			case REPORT:
				result = "vnd.android.cursor.dir/report";
				break;
			case CUSTOM_MESSAGE_DATA:
				result = "vnd.android.cursor.dir/customMessage";
				break;
			case HEARTBEAT:
				result = "vnd.android.cursor.dir/heartbeat";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return result;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (LOCK) {
			String table;
			String basePath;
			// Only collection URIs are accepted; a URI ending in a row id throws, because an
			// insert cannot choose its own row.
			switch (uriMatcher.match(uri)) {
				case TEST_DATA:
					table = "test_data_table";
					basePath = "test";
					break;
					
				case NEIGHBOUR_CELL:
					table = "neighbouring_cell_table";
					basePath = "neighbourCell";
					break;
					
				case REPORT:
					table = "report_table";
					basePath = "report";
					break;
					
				case CUSTOM_MESSAGE_DATA:
					table = "custom_message_table";
					basePath = "customMessage";
					break;
					
				case HEARTBEAT:
					table = "heartbeat_table";
					basePath = "heartbeat";
					break;
					
				default:
					throw new IllegalArgumentException("Unknown URI: " + uri);
			}

			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			Uri resultUri = null;
			if (db == null) {
				CCLog.e(getContext(), "CC_CONTENT_PROVIDER CANNOT OPEN WRITABLE DATABASE FOR INSERT URI:" + uri.toString());
			} else {
				try {
					// SQLite returns -1 when the row could not be inserted; the URI is still built
					// from that value, e.g. "report/-1".
					long id = SQLiteInstrumentation.insert(db, table, null, values);
					if (id == -1) {
						CCLog.e(getContext(), "ERROR INSERTING ROW. BASEPATH: " + basePath + " VALUES: " + values);
					}
					// Builds a path with no scheme or authority, e.g. "report/42" for a new row id
					// 42 in report_table.
					resultUri = Uri.parse(basePath + "/" + id);
					if (getContext() != null && getContext().getContentResolver() != null) {
						getContext().getContentResolver().notifyChange(uri, null);
					}
				} catch (Throwable e) {
					CCLog.e(getContext(), "THORW:" + e.getMessage());
					ErrorReporter.report(e);
					if (e instanceof SQLiteFullException) {
						databaseHelper.handleDiskFull(getContext());
					}
				}
			}
			return resultUri;
		}
	}
	
	@Override
	public boolean onCreate() {
		
		
		// Every path below is registered under this authority, so a URI with a different authority
		// never matches.
		String AUTHORITY = ProviderAuthority.getInstance(getContext()).getAuthority();
		
		try {
			uriMatcher.addURI(AUTHORITY, "deleteAll", DELETE_ALL);
			
			uriMatcher.addURI(AUTHORITY, "test", TEST_DATA);
			uriMatcher.addURI(AUTHORITY, "test/#", TEST_DATA_ID);
			
			uriMatcher.addURI(AUTHORITY, "neighbourCell", NEIGHBOUR_CELL);
			uriMatcher.addURI(AUTHORITY, "neighbourCell/#", NEIGHBOUR_CELL_ID);
			
			uriMatcher.addURI(AUTHORITY, "rawQuery", RAW_QUERY);	
			
			uriMatcher.addURI(AUTHORITY, "report", REPORT);
			uriMatcher.addURI(AUTHORITY, "report/#", REPORT_ID);
			
			uriMatcher.addURI(AUTHORITY, "customMessage", CUSTOM_MESSAGE_DATA);
			uriMatcher.addURI(AUTHORITY, "customMessage/#", CUSTOM_MESSAGE_DATA_ID);
			
			uriMatcher.addURI(AUTHORITY, "heartbeat", HEARTBEAT);
			uriMatcher.addURI(AUTHORITY, "heartbeat/#", HEARTBEAT_ID);
			
			// Runs inside the same try as the URI registration; if it throws, the error is
			// reported and the helper is still fetched below.
			ConfigurationManager.getInstance().loadFromPrefIfNotLoaded(getContext());
		} catch (Throwable error) {
			ErrorReporter.report(error);
		}
		
		// Outside the try, so a failure here propagates out of onCreate.
		databaseHelper = DatabaseHelper.getInstance(getContext());
		
		return false;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (LOCK) {
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			
			// check if the caller has requested a column which does not exists
			String[] availableColumns;
			// to restrict the rows to a single row (in case of ID is provided) we
			// need to include a where clause to the selection.
			String whereClause;
			String table;
			switch (uriMatcher.match(uri)) {
			// returns one row of desired table, which matches the specified _ID.
				case TEST_DATA_ID:
					availableColumns = TestDataColumns.projection;
					// The id comes from a "#" segment, so it is numeric; appendWhere combines it
					// with the caller's selection using AND.
					whereClause = "_id==" + uri.getLastPathSegment();
					table = "test_data_table";
					break;
					
				case TEST_DATA:
					availableColumns = TestDataColumns.projection;
					whereClause = null;
					table = "test_data_table";
					break;
					
				case NEIGHBOUR_CELL:
					availableColumns = NeighbourCellColumns.projection;
					whereClause = null;
					table = "neighbouring_cell_table";
					break;
					
				case NEIGHBOUR_CELL_ID:
					availableColumns = NeighbourCellColumns.projection;
					whereClause = "_id==" + uri.getLastPathSegment();
					table = "neighbouring_cell_table";
					break;
					
				case REPORT:
					availableColumns = ReportColumns.projection;
					whereClause = null;
					table = "report_table";
					break;
					
				case REPORT_ID:
					availableColumns = ReportColumns.projection;
					whereClause = "_id==" + uri.getLastPathSegment();
					table = "report_table";
					break;
					
				case CUSTOM_MESSAGE_DATA:
					availableColumns = CustomMessageColumns.projection;
					whereClause = null;
					table = "custom_message_table";
					break;
					
				case CUSTOM_MESSAGE_DATA_ID:
					availableColumns = CustomMessageColumns.projection;
					whereClause = "_id==" + uri.getLastPathSegment();
					table = "custom_message_table";
					break;
					
				case HEARTBEAT:
					availableColumns = HeartbeatColumns.projection;
					whereClause = null;
					table = "heartbeat_table";
					break;
					
				case HEARTBEAT_ID:
					availableColumns = HeartbeatColumns.projection;
					whereClause = "_id==" + uri.getLastPathSegment();
					table = "heartbeat_table";
					break;
					
				case RAW_QUERY:
					availableColumns = null;
					whereClause = null;
					table = null;
					break;
					
				default:
					throw new IllegalArgumentException("Unknown URI: " + uri);
			}
			
			SQLiteDatabase db = databaseHelper.getReadableDatabase();
			Cursor cursor = null;
			if (db == null) {
				CCLog.e(getContext(), "CC_CONTENT_PROVIDER CANNOT OPEN READABLE DATABASE FOR QUERY URI:" + uri.toString());
			} else if (uriMatcher.match(uri) == RAW_QUERY) {
				String sql = selection;
				cursor = SQLiteInstrumentation.rawQuery(db, sql, null);
			} else {
				try {
					queryBuilder.setTables(table);
					// Runs inside the try, so an unknown column is caught and logged and the
					// method returns a null cursor instead of throwing.
					checkProjection(projection, availableColumns);
					if (whereClause != null) {
						queryBuilder.appendWhere(whereClause);
					}
					// Grouping and having are always null.
					cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					if (getContext() != null && getContext().getContentResolver() != null) {
						// Registers the cursor for change notifications on this URI, so insert,
						// update and delete calls that notify the same URI signal it.
						cursor.setNotificationUri(getContext().getContentResolver(), uri);
					}
				} catch (Throwable e) {
					CCLog.e(getContext(), "THROW:" + e.getMessage());
					ErrorReporter.report(e);
					if (e instanceof SQLiteFullException) {
						databaseHelper.handleDiskFull(getContext());
					}
				}
			}
			// Null when the database could not be opened or the query threw.
			return cursor;
		}
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (LOCK) {
			int rowCount = 0;
			String table;
			// Null for collection URIs; set from the numeric last path segment for single-row
			// URIs.
			String whereId = null;
			switch (uriMatcher.match(uri)) {
				case TEST_DATA:
					table = "test_data_table";
					break;
					
				case TEST_DATA_ID:
					table = "test_data_table";
					whereId = uri.getLastPathSegment();
					break;
					
				case NEIGHBOUR_CELL:
					table = "neighbouring_cell_table";
					break;
					
				case NEIGHBOUR_CELL_ID:
					table = "neighbouring_cell_table";
					whereId = uri.getLastPathSegment();
					break;
					
				case REPORT:
					table = "report_table";
					break;
					
				case REPORT_ID:
					table = "report_table";
					whereId = uri.getLastPathSegment();
					break;
					
				case CUSTOM_MESSAGE_DATA:
					table = "custom_message_table";
					break;
					
				case CUSTOM_MESSAGE_DATA_ID:
					table = "custom_message_table";
					whereId = uri.getLastPathSegment();
					break;
					
				case HEARTBEAT:
					table = "heartbeat_table";
					break;
					
				case HEARTBEAT_ID:
					table = "heartbeat_table";
					whereId = uri.getLastPathSegment();
					break;
					
				default:
					throw new IllegalArgumentException("Unknown URI: " + uri);
			}
			
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			if (db == null) {
				CCLog.e(getContext(), "CC_CONTENT_PROVIDER CANNOT OPEN WRITABLE DATABASE FOR UPDATE URI:" + uri.toString());
			} else {
				try {
					if (whereId == null) {
						rowCount = SQLiteInstrumentation.update(db, table, values, selection, selectionArgs);
					} else if (TextUtils.isEmpty(selection)) {
						// For heartbeat/7 with an empty selection the clause is "_id==7"; with
						// selection "x=?" it is "_id==7 and x=?", and selectionArgs fill the
						// placeholders.
						rowCount = SQLiteInstrumentation.update(db, table, values, "_id==" + whereId, null);
					} else {
						rowCount = SQLiteInstrumentation.update(db, table, values, "_id==" + whereId
								+ " and " + selection, selectionArgs);
					}
					if (getContext() != null && getContext().getContentResolver() != null) {
						getContext().getContentResolver().notifyChange(uri, null);
					}
				} catch (Throwable e) {
					CCLog.e(getContext(), "THROW:" + e.getMessage());
					ErrorReporter.report(e);
					if (e instanceof SQLiteFullException) {
						databaseHelper.handleDiskFull(getContext());
					}
				}
			}
			// Stays 0 when the database could not be opened or the update threw.
			return rowCount;
		}
	}
}
