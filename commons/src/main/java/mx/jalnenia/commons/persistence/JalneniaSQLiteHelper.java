/*
 * Runs SQL statements stored as Android string resources against a database from Repository,
 * filling #name# placeholders with values from a map or a bean's getters. Each query method
 * follows the same path: it resolves the resource id, substitutes parameters while stripping them
 * from a copy, rejects the query if any # remains, then reads the cursor row by row into
 * column-keyed maps. The bean variants rename columns to camelCase, turn each row into a
 * JSONObject and let parse fill a new bean through its setters. The execute methods run non-query
 * statements and report 1 on success or 0 otherwise.
 */
package mx.jalnenia.commons.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.jalnenia.commons.utils.LoggerUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JalneniaSQLiteHelper {
	
	private final Context context;
	
	/**
	 * Class objects compared against field types in parse, covering both the boxed and the
	 * primitive byte array form.
	 */
	private static  Class<?> BYTE_ARRAY; 
	private static Class<?> BYTE_ARRAY2;
	private static  Class<?> INTEGER;
	private static  Class<?> DATE;
	
	static{
		// If any lookup fails, the fields it leaves null simply match no field type in parse.
		try {
			BYTE_ARRAY = Class.forName("[Ljava.lang.Byte;");
			BYTE_ARRAY2 = Class.forName("[B");
			INTEGER = Class.forName("java.lang.Integer");
			DATE = Class.forName("java.util.Date");
		} catch (Exception e) {
			// TODO: generar Logger
		}
	}
	
	/**
	 * Obtained from Repository.getInstance with this helper's database name and version; every
	 * method opens its database handle through it.
	 */
	Repository repository;
	
 	/**
 	 * The name and version are only logged here and passed on to Repository.getInstance.
 	 */
 	public JalneniaSQLiteHelper (Context context, final String DATABASE_NAME, final int DATABASE_VERSION) {
		this.context = context;
		LoggerUtil.debug(this, "DATABASE_NAME:"+DATABASE_NAME + " v."+DATABASE_VERSION);
		repository = Repository.getInstance(context, DATABASE_NAME, DATABASE_VERSION);
	}

	/**
	 * Reads every row of the result but returns just the first as a column-name-to-string map;
	 * null for no rows, an unknown id or a missing parameter.
	 */
	public Map<String, Object> executeForMap(String sqlID, Map<String, Object> params) {
		Map<String, Object> row;
		List<Map<String, Object>> lista = new ArrayList<Map<String, Object>>();		
		Cursor cursor = null;
		 SQLiteDatabase db = null;
		try {
			

			// sqlID names a string resource in the app package; getIdentifier gives 0 when no such
			// resource exists.
			int identifier = context.getResources().getIdentifier(sqlID, "string", context.getPackageName()); 
		
			if (identifier == 0) {
				LoggerUtil.error(this, "undefined sql id");
				return null;
			} else {
				
				String sql = context.getResources().getString(identifier);
				// The query with its given parameters taken out: a # left there is one not given.
				String template = sql;
				if (params != null) {
					for (String key : params.keySet()) {
						Object val = params.get(key);
						// Keys are lowercased, so placeholders must be written in lowercase: key
						// "userId" fills "#userid#".
						template = template.replace("#" + key.toLowerCase() + "#", "");


						// Each value becomes a quoted literal with single quotes doubled, so
						// O'Neil becomes 'O''Neil'; quoteReplacement keeps $ or \ in the value
						// from being read as group references by replaceAll.
						sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? "null" : "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
					}
				}
				// Any # left after removing the given placeholders, even one meant literally,
				// rejects the query.
				if (template.indexOf('#') != -1) {
					LoggerUtil.error(this, "undefined parameter for query:" + sql);
					return null;
				}

				db = repository.getReadableDatabase();
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					String[] colNames = cursor.getColumnNames();
					while (cursor.moveToNext()) {
						row = new HashMap<String, Object>();
						int index = 0;
						for (String fieldName : colNames) {
			
							try {
								// On Android getString throws for a BLOB column, which sends that
								// column to the fallback.
								row.put(fieldName, cursor.getString(index));
							} catch (Exception e) {
								// columnas BLOB se devuelven en Base64
								row.put(fieldName, Base64.encodeToString(cursor.getBlob(index), Base64.DEFAULT));
							}
							
							index++;
						}
						lista.add(row);
					}
					
					// Rows after the first are built but dropped.
					if (lista.size()>0) {
						return  lista.get(0);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			// The repository is closed only when the handle already reports itself closed; an open
			// handle is left as it is.
			if (db != null) {
				if (!db.isOpen()) {
					repository.close();
				}
			}
		}
	}

	/**
	 * Same substitution and row reading as executeForMap, but returns all rows in cursor order.
	 */
	public List<Map<String, Object>> executeForMapList(String sqlID, Map<String, Object> params) {
		Map<String, Object> row;
		List<Map<String, Object>> lista = new ArrayList<Map<String, Object>>();
		Cursor cursor = null;
		 SQLiteDatabase db = null;
		
		try {
			int identifier = context.getResources().getIdentifier(sqlID, "string",
					context.getPackageName());
			if (identifier == 0) {
				LoggerUtil.error(this, "undefined sql id");
				return null;
			} else {
				
				String sql = context.getResources().getString(identifier);
				String template = sql;
				if (params != null) {
					for (String key : params.keySet()) {
						Object val = params.get(key);
						template = template.replace("#" + key.toLowerCase() + "#", "");
		
						sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? "null" : "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
					}
					LoggerUtil.debug(this, "Execute query:"+ sql);
				}
				if (template.indexOf('#') != -1) {
					LoggerUtil.error(this, "undefined parameter for query:" + sql);
					return null;
				}
				db = repository.getReadableDatabase();
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
						String[] colNames = cursor.getColumnNames();
					while (cursor.moveToNext()) {
						row = new HashMap<String, Object>();
						int index = 0;
						for (String fieldName : colNames) {
							try {
								row.put(fieldName, cursor.getString(index));
							} catch (Exception e) {
								// columnas BLOB se devuelven en Base64
								row.put(fieldName, Base64.encodeToString(cursor.getBlob(index), Base64.DEFAULT));
							}
							index++;
						}
						lista.add(row);
					}
					// No matching rows gives an empty list, while errors in setup give null.
					return lista;
				} else {
					return null;
				}
			}			
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			if (db != null) {
				if (!db.isOpen()) {
					repository.close();
				}
			}
		}
	}

	/**
	 * Maps the first row onto a new instance of beanClass; null when there are no rows, or when
	 * parsing any row throws.
	 */
	public <T> T executeForBean(String sqlID, Map<String, Object> params, Class beanClass) {
		Map<String, Object> row;
		List<Object> lista = new ArrayList<Object>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {

			int identifier = context.getResources().getIdentifier(sqlID, "string", context.getPackageName());
			if (identifier == 0) {
				LoggerUtil.error(this, "undefined sql id");
				return null;
			} else {
				

				String sql = context.getResources().getString(identifier);
				String template = sql;
				if (params != null) {
					for (String key : params.keySet()) {
						Object val = params.get(key);
						template = template.replace("#" + key.toLowerCase() + "#", "");
		
						sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? "null" : "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
					}
					LoggerUtil.debug(this, "Execute query:"+ sql);
				}
				if (template.indexOf('#') != -1) {
					LoggerUtil.error(this, "undefined parameter for query:" + sql);
					return null;
				}
				
				db = repository.getReadableDatabase();
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					String[] colNames = cursor.getColumnNames();
					// Column names become camelCase keys so they match bean field names, e.g.
					// ORDER_ID becomes orderId.
					List<String> dataNames = new ArrayList<String>();
					for (String string : colNames) {
						dataNames.add(chgDataName(string));
					}
					Package beanPackage = beanClass.getPackage();
					
					while (cursor.moveToNext()) {
						row = new HashMap<String, Object>();
						int index = 0;
						for (String fieldName : dataNames) {
				
							try {
								row.put(fieldName, cursor.getString(index));
							} catch (Exception e) {
								// columnas BLOB se devuelven en Base64
								row.put(fieldName, Base64.encodeToString(cursor.getBlob(index), Base64.DEFAULT));
							}
							index++;
						}
						// The row goes through JSON so parse can read each value with the getter
						// that fits the field's type.
						JSONObject json = new JSONObject(row);
						
						Object parsedData;
						try {
							// A bean that cannot be built, for instance for lack of a setter, ends
							// the whole call with null.
							parsedData = parse(json.toString(), beanClass, beanPackage.getName());
						} catch (Exception e) {
							e.printStackTrace();
							LoggerUtil.error(this, e.toString());
							return null;
						}
						lista.add(parsedData);
					}
					if (lista.size()>0) {
						return  (T) lista.get(0);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			if (db != null) {
				if (!db.isOpen()) {
					repository.close();
				}
			}
		}
	}
	
	/**
	 * Builds one bean per row; unlike the other methods it substitutes values according to their
	 * type.
	 */
	public <T> List<T> executeForBeanList(String sqlID, Map<String, Object> params, Class<T> beanClass) {
		List<T> lista = new ArrayList<T>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {

			int identifier = context.getResources().getIdentifier(sqlID, "string", context.getPackageName());
			// Loading the text before checking the id keeps template null for an unknown id, which
			// is handled next.
			String sql = identifier == 0 ? null : context.getResources().getString(identifier);
			String template = sql;
			if (identifier == 0) {
				LoggerUtil.error(this, "undefined sql id for:" + sqlID);
				return null;
			} else {
				if (sql == null) {
					LoggerUtil.warning(this, "No fue posible cargar la consulta: "+sqlID);
				} else {
				
					if (params != null) {
						for (String key : params.keySet()) {
							Object val = params.get(key);
							template = template.replace("#" + key.toLowerCase() + "#", "");
							
							// A StringBuilder goes into the SQL verbatim, unquoted and unescaped,
							// so it can carry a ready SQL fragment.
							if (val instanceof StringBuilder){
								LoggerUtil.debug(this, "StringBuilder ");
								sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? null : val.toString());
							} else if (val instanceof String){
								LoggerUtil.debug(this, "String");
								sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? null : "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
							} else if (val == null || val instanceof Number || val instanceof Boolean) {
								LoggerUtil.debug(this, "default ");
								sql = sql.replaceAll("#" + key.toLowerCase() + "#", val == null ? "null" : Matcher.quoteReplacement(val.toString()));
							} else {
								LoggerUtil.debug(this, "default ");
								sql = sql.replaceAll("#" + key.toLowerCase() + "#", "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
							}
						}
					}
					
					LoggerUtil.debug(this, "Execute query:"+ sql);
					// Unlike the other methods this logs the resource id rather than the
					// substituted SQL.
					if (template.indexOf('#') != -1) {
						LoggerUtil.error(this, "undefined parameter for query:" + sqlID);
						return null;
					}
	
					
					db = repository.getReadableDatabase();
					cursor = db.rawQuery(sql, null);
					if (cursor != null) {
						String[] colNames = cursor.getColumnNames();
						List<String> dataNames = new ArrayList<String>();
						for (String string : colNames) {
							dataNames.add(chgDataName(string));
						}
						Package beanPackage = beanClass.getPackage();
						LoggerUtil.debug(this, "dataNames", dataNames);
						while (cursor.moveToNext()) {
							Map<String, Object> row = new HashMap<String, Object>();
							int index = 0;
							for (String fieldName : dataNames) {
								try {
									row.put(fieldName, cursor.getString(index));
								} catch (Exception e) {
									// columnas BLOB se devuelven en Base64
									row.put(fieldName, Base64.encodeToString(cursor.getBlob(index), Base64.DEFAULT));
								}
								index++;
							}
							JSONObject json = new JSONObject(row);
	
							T parsedData = null;
							try {
								parsedData = (T) parse(json.toString(), beanClass, beanPackage.getName());
							} catch (Exception e) {
								LoggerUtil.error(this, e);
								return null;
							}
	
							lista.add(parsedData);
						}
						
						// Empty when the query matched no rows.
						return lista;
					} else {
						return null;
					}
				}
			}
			
		} finally {
			LoggerUtil.debug(this, "Cerrando conexiones...");
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			if (db != null) {
				if (!db.isOpen()) {
					repository.close();
				}
			}
		}

		// Reached only when the resource string loaded as null, after the warning above.
		return null;
	}
	
	/**
	 * Turns each declared field with a matching no-argument getter into a parameter, then runs the
	 * map-based executeForBean.
	 */
	public <T> T executeForBean(String queryId, Object bean, Class beanClass) {
		Map<String, Object> params = new HashMap<>();
		
		Object val;
		Method metodo;
		for (Field field : bean.getClass().getDeclaredFields()) {
			try {
				// A field without a getter throws here, is printed and skipped, so its placeholder
				// stays and the query is rejected.
				metodo = bean.getClass().getDeclaredMethod(getBeanMethodName(field.getName(), 0), null);
				val = metodo.invoke(bean, null);
				if (val != null) {
					// A date goes as milliseconds of the epoch, as execute stores it.
					params.put(field.getName(), val instanceof java.util.Date ? ((java.util.Date) val).getTime() + "" : val);
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		LoggerUtil.debug(this, "map:", params);
		
		return executeForBean(queryId, params, beanClass);
	}
	

	/**
	 * Like the bean overload of executeForBean, but a field whose getter returns null is still
	 * put, so its placeholder becomes null.
	 */
	public int execute(String sqlID, Object bean) {
		Field[] campos;
		Method metodo;
		Object val;

		Map<String, Object> params = new HashMap<>();
		campos = bean.getClass().getDeclaredFields();
		
		for (Field field : campos) {
			try {
				metodo = bean.getClass().getDeclaredMethod(getBeanMethodName(field.getName(), 0), null);
				val = metodo.invoke(bean, null);
				// A date becomes its epoch milliseconds as a string, which execute then quotes,
				// e.g. '1700' for a date at 1700 ms.
				if (val != null && val instanceof java.util.Date) {
					LoggerUtil.debug(this, ((java.util.Date)val).getTime()+"");
					params.put(field.getName(), ((java.util.Date)val).getTime() + ""); //MILISEGUNDOS DE LA EPOCA
				} else {
					params.put(field.getName(), val);
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		LoggerUtil.debug(this, "execute map:", params);
		return execute(sqlID, params);
	}

	/**
	 * Runs a non-query statement and returns 1 when execSQL completes; 0 for an unknown id, a
	 * missing parameter or an SQLException.
	 */
	public int execute(String sqlID, Map<String, Object> params) {
	
		int resultado = 0;
		
		int identifier = context.getResources().getIdentifier(sqlID, "string", context.getPackageName());
		if (identifier == 0) {
			LoggerUtil.error(this, "undefined sql id");
			return resultado;
		} else {
			
			String sql =context.getResources().getString(identifier);
			String template = sql;
			
			if (params != null) {
				for (String key : params.keySet()) {
					Object val = params.get(key);
					// Keys are not lowercased here, so the placeholder must match the key's case
					// exactly: key "userId" fills only "#userId#".
					template = template.replace("#" + key + "#", "");
					
					// Only Integer values go in unquoted; every other type, including Long and
					// numeric strings, is quoted.
					if (val instanceof java.lang.Integer){
						sql = sql.replaceAll("#" + key + "#", val == null ? "null" : val+"");
					} else {
						sql = sql.replaceAll("#" + key + "#", val == null ? "null" : "'" + Matcher.quoteReplacement(val.toString().replace("'", "''")) + "'");
					}
				}
			}
			if (template.indexOf('#') != -1) {
				LoggerUtil.error(this, "undefined parameter for query:" + sql);
				return resultado;
			}

			
            SQLiteDatabase db = null;
            try {
    			db = repository.getReadableDatabase();
    			LoggerUtil.debug(this, "Execute: "+ sql);
    			db.execSQL(sql);
            } catch (SQLException e) {
				return resultado;
			} finally {
				if (db != null) {
					if (!db.isOpen()) {
						repository.close();
					}
				}	
			}

            // The assignment also sets the result to 1 for the return.
            return resultado = 1;
			
		} 

	}

	/**
	 * Builds a beanClass instance from a flat JSON object whose keys are field names, calling
	 * set<Field> for each supported type; returns null for a null class or one with no declared
	 * fields.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private Object parse(String jsonString, Class beanClass, String beanName) throws Exception {
		JSONObject json = new JSONObject(jsonString);

		if (beanClass == null) {
			LoggerUtil.debug(this, "Bean class is null");
			return null;
		}
		
		Field[] miembros = beanClass.getDeclaredFields();
		if (miembros == null || miembros.length == 0) {

			LoggerUtil.debug(this, "Class" + beanClass.getName() + " has no fields");
			return null;
		}

		// Requires an accessible no-argument constructor; otherwise the exception leaves parse.
		Object bean = beanClass.newInstance();
		Field miembro;
		
		for (int i = 0; i < miembros.length; i++) {
			String name = miembros[i].getName();
			// Fields whose name contains serialversion, in any case, are skipped along with
			// statics.
			if (!Modifier.isStatic(miembros[i].getModifiers()) && !name.toLowerCase().contains("serialversion")) { // static fields are no columns
				Class<?> fieldType = miembros[i].getType(); //int, date, List, ArrayList, String etc
				String typeName = fieldType.getName();

				if (fieldType.equals(DATE)) {
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					// This lookup is outside the try, so a field without a setter taking exactly
					// its declared type throws out of parse and fails the whole bean.
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);

					try {
						// The value is read as epoch milliseconds, matching how execute stores
						// dates; a missing or non-numeric value is logged and leaves the field
						// unset.
						metodo.invoke(bean, new java.util.Date(Long.parseLong(json.getString(name)))); 
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}	
				
				
				}else if (fieldType.equals(BYTE_ARRAY) || fieldType.equals(BYTE_ARRAY2)) { 
					
					// byte[]							
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);
					try {
						// Reverses the Base64 encoding that the query methods apply to BLOB
						// columns.
						metodo.invoke(bean, Base64.decode(json.getString(name), Base64.DEFAULT));
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}
				}
				
				else if (typeName.equals("int") || fieldType.equals(INTEGER)) {
					// Primitive int and Integer share this branch; json.getInt also accepts
					// numeric strings such as "42".
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);

					try {
						metodo.invoke(bean, json.getInt(name));
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}
				} else if (typeName.equals("long")) {
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);

					try {
						metodo.invoke(bean, json.getLong(name));
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}	
				} else if (typeName.equals("java.lang.String")) {
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);
					try {
						metodo.invoke(bean, json.getString(name));
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}
				} else if (typeName.equals("double")) {
					
					Class[] beanParams = new Class[1];
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);
					try {
						metodo.invoke(bean, json.getDouble(name));
					} catch (Exception e) {
						LoggerUtil.debug(this, e.getMessage());
					}
				} else if (fieldType.getName().equals(List.class.getName()) || fieldType.getName().equals(ArrayList.class.getName())) {
					// The element class is taken from the generic type's text rather than resolved
					// through reflection.
					Type fieldGenericType = miembros[i].getGenericType();
					
					String cad = fieldGenericType.toString();
					
					if (cad.indexOf("<") != -1) {
						// For java.util.List<com.a.Item> the text between the last < and the last
						// > gives com.a.Item.
						String listBeanClassName = cad.substring(cad.lastIndexOf("<") + 1, cad.lastIndexOf(">"));

						if (listBeanClassName != null) {
							JSONArray jsonArray = null;
							try {
								jsonArray = json.getJSONArray(name);
							} catch (Exception e) {
								LoggerUtil.debug(this, e.getMessage());
							}
							
							if (jsonArray != null) {
								List listObjetcs = new ArrayList<>();
								for (int k = 0; k < jsonArray.length(); k++) {
									// Each array element is parsed recursively as its own bean,
									// keeping the root bean's package for nested checks.
									listObjetcs.add(parse(jsonArray.getJSONObject(k).toString(), Class.forName(listBeanClassName), beanName));
								}
								Class[] beanParams = new Class[1];
								beanParams[0] = fieldType;
								Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
								metodo.setAccessible(true);
								metodo.invoke(bean, listObjetcs);
							}
						}
					}
				} else if (typeName.startsWith(beanName)) {
					// TODO AJUSTAR ESTO PARA QUE LOS HIJOS DEL BEAN SEAN BEANS
					Class[] beanParams = new Class[1];
					// Reached for field types whose name starts with the root bean's package name,
					// which parse fills by parsing a nested JSON object recursively.
					beanParams[0] = fieldType;
					Method metodo = beanClass.getDeclaredMethod(getBeanMethodName(name, 1), beanParams);
					metodo.setAccessible(true);

					JSONObject object = null;
					try {
						object = json.getJSONObject(name);
						if (object != null) {
							Object beanObject = parse(object.toString(), fieldType, beanName);
							metodo.invoke(bean, beanObject);
						}
					} catch (JSONException e) {
						// TODO: Hacer el objeto nulo
						LoggerUtil.error(this, e.getMessage());
					} 

				} else {
					// Any other type, such as boolean or float, is logged and left at its default.
					LoggerUtil.debug(this, "Field " + name + "#"+typeName + " is skip");
				}
			}
		}
		
		return bean;
	}


	/**
	 * table:
	 * 012345678
	 * int corNumber; getCorNumber, setCorNumber
	 * field: 
	 * 012345678
	 * corNumber
	 * 
	 * @param nombreCampo String
	 * @param getSet 0 para get, otro valor para set
	 * @return String
	 */
	private String getBeanMethodName(String nombreCampo, int getSet) {
		String metodo ="";
		if (nombreCampo == null || nombreCampo == "") {
			return metodo;
		}
		
		// For corNumber this yields getCorNumber with 0 and setCorNumber with any other value; a
		// one-letter name such as x yields getX.
		metodo = getSet == 0 ? "get" : "set"; 
		metodo += nombreCampo.substring(0, 1).toUpperCase();
		if (nombreCampo.length() == 1) {
			
			return metodo;
		}
		metodo += nombreCampo.substring(1);
		return metodo;
	}
	
	/**
	 * Lowercases a column name and drops each underscore before a lowercase letter, upper-casing
	 * that letter.
	 */
	private String chgDataName(String s) {
	    // CUSTOMER_ID gives customerId, but item_2 stays item_2 because a digit after the
	    // underscore does not match.
	    Matcher m = Pattern.compile("_([a-z])").matcher(s.toLowerCase());
	    StringBuffer sb = new StringBuffer(s.length());
	    while (m.find()) {
	        m.appendReplacement(sb, m.group(1).toUpperCase());
	    }
	    // Copies the text after the last match, so a trailing underscore as in name_ is kept.
	    m.appendTail(sb);
	    return sb.toString();
	}

}
