/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the TUP database module, module key 0x50, done on Android's SQLite. The public database (system
 * config, login records) lives in the folder set by init-dbpath; each user's private database
 * (user config, head portrait tags, contacts, groups, group members, call records) lives beside
 * it. Rows are kept in typed columns, the way the native module keeps them in C structs: a JSON
 * boolean becomes 1 or 0, a missing text field "", a missing number 0. The files are not
 * encrypted; the salt commands keep only the stored (protected) form of the salt. Result 1
 * (true) is success and 0 with a "reason" is failure, as the callers of PrivateDB and PublicDB
 * read it. A query answers {"_retlen": n, "_xxxlist": [rows]}.
 */
package com.huawei.sdkstub;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.sdkstub.TupStandIn.Reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The database commands of AbsDB.ApiKey, TupPublicDB and TupManager.changeTupLog.
 */
final class TupDbStandIn {
    static final int DB_TRUE = 1;

    static final int DB_FALSE = 0;

    static final int CMD_INIT_DB = 0x01;

    static final int CMD_ADD_SYSCONFIG = 0x02;

    static final int CMD_DEL_SYSCONFIG = 0x03;

    static final int CMD_QUERY_SYSCONFIG = 0x04;

    static final int CMD_ADD_LOGININFO = 0x05;

    static final int CMD_DEL_LOGININFO = 0x06;

    static final int CMD_QUERY_LOGININFO = 0x07;

    static final int CMD_UNINIT_DB = 0x08;

    static final int CMD_ADD_CONTACT = 0x15;

    static final int CMD_ADD_CONTACTLIST = 0x16;

    static final int CMD_DELETE_CONTACTLIST = 0x17;

    static final int CMD_QUERY_CONTACT = 0x18;

    static final int CMD_ADD_USERCONFIG = 0x19;

    static final int CMD_DEL_USERCONFIG = 0x1A;

    static final int CMD_QUERY_USERCONFIG = 0x1B;

    static final int CMD_ADD_GROUP = 0x1C;

    static final int CMD_DELETE_GROUP = 0x1E;

    static final int CMD_QUERY_GROUP = 0x1F;

    static final int CMD_ADD_GROUP_MEMBER = 0x26;

    static final int CMD_DELETE_GROUP_MEMBER = 0x27;

    static final int CMD_QUERY_GROUP_MEMBER = 0x28;

    static final int CMD_ADD_CALLRECORD = 0x47;

    static final int CMD_ADD_USERCONFIGLIST = 0x4B;

    static final int CMD_SET_SALTVALUE = 0x4D;

    static final int CMD_GET_SALTVALUE = 0x4E;

    static final int CMD_INIT_DBPATH = 0x4F;

    static final int CMD_ADD_AVATARTAG = 0x51;

    static final int CMD_DELETE_AVATARTAG = 0x52;

    static final int CMD_QUERY_AVATARTAG = 0x53;

    /**
     * Sent by TupManager.changeTupLog under the database module key.
     */
    static final int CMD_UPDATE_LOGPATH = 0x5A;

    private static final String PUBLIC_DB_FILE = "hwm_public.db";

    private static final String SALT_DB_FILE = "hwm_dbsalt.db";

    private static final String PRIVATE_DB_PREFIX = "hwm_user_";

    private static final Table SYSCONFIG = new Table("sysconfig", "strkey:s,strvalue:s");

    private static final Table LOGININFO = new Table("logininfo", "displayaccount:s,account:s,tenantcn:s,"
        + "tenanten:s,thirdaccount:s,tenantid:s,thirdcertype:i,userpwd:s,isrememberpwd:i,isautologin:i,"
        + "userrandom:s,isMaxhubWorkplace:i,timestamp:s,maxhubMiddleEndAddress:s,setPasswordToken:s,"
        + "useriv:s,refreshToken:s");

    private static final Table USERCONFIG = new Table("userconfig", "strkey:s,strvalue:s");

    private static final Table AVATARTAG = new Table("avatartag",
        "account:s,etag_small:s,etag_medium:s,etag_large:s");

    private static final Table CONTACT = new Table("contact", "account:s,address:s,bindno:s,contactid:s,"
        + "corpname:s,country:s,countryInfo:s,contactType:s,deptid:s,deptIdList:s,deptname:s,deptnamecn:s,"
        + "deptnameen:s,desc:s,email:s,espacenumber:s,etag:s,exparam:s,externalType:i,fax:s,foreignname:s,"
        + "gender:i,homephone:s,imageid:s,imagesynctime:s,imno:s,ipphone:s,isCollect:i,isExternalContact:i,"
        + "isHardTerminal:i,isRestrictedUser:i,issecurity:i,mobileCountry:i,mobilephone:s,modifytime:s,"
        + "name:s,nativename:s,nickname:s,officephone:s,officephone2:s,officePhoneCountry:i,oldaccount:s,"
        + "otherphone:s,otherphone2:s,qpinyin:s,shortphone:s,showaccount:s,signature:s,staffid:i,"
        + "staffno:s,timestamp:s,title:s,vmrid:s,voip:s,website:s,zip:s");

    private static final Table GROUPINFO = new Table("groupinfo", "groupid:s,group_groupid:s,capacity:i,"
        + "name:s,enname:s,owner:s,desc:s,grouptype:i,joinflag:i,manifesto:s,msgpolicytype:i,state:i,"
        + "singlefilespace:i,settop:i,orderby:i,timestamp:s,isfixed:i,groupspaceid:s,groupspacename:s,"
        + "isinitgroupname:i,syncmembertime:s,singlefilespacestr:s,teamnotifyisread:i,exparams:s");

    private static final Table GROUPMEMBER = new Table("groupmember", "groupid:s,account:s,showaccount:s");

    private static final Table CALLRECORD = new Table("callrecord", "peeraccount:s,iscallout:i,"
        + "callernumber:s,calleenumber:s,confid:s,confpasscode:s,confmembers:s,groupid:s,starttime:l,"
        + "callstate:i,calltype:i,duration:i,exparams:s");

    private static final Table[] PUBLIC_TABLES = {SYSCONFIG, LOGININFO};

    private static final Table[] PRIVATE_TABLES = {USERCONFIG, AVATARTAG, CONTACT, GROUPINFO, GROUPMEMBER, CALLRECORD};

    private static final TupDbStandIn INSTANCE = new TupDbStandIn();

    private String dbDir;

    private String logDir;

    private SQLiteDatabase publicDb;

    private SQLiteDatabase privateDb;

    private File publicFile;

    private File privateFile;

    private TupDbStandIn() {
    }

    static TupDbStandIn getInstance() {
        return INSTANCE;
    }

    void release() {
        closePublic();
        closePrivate();
    }

    Reply handle(int cmd, JSONObject param) throws JSONException {
        switch (cmd) {
            case CMD_INIT_DBPATH:
                return initDbPath(param);
            case CMD_UPDATE_LOGPATH:
                logDir = param.optString("_logpath", logDir);
                return ok();
            case CMD_INIT_DB:
                return initDb(param);
            case CMD_UNINIT_DB:
                closePublic();
                return ok();
            case CMD_SET_SALTVALUE:
                return setSalt(param);
            case CMD_GET_SALTVALUE:
                return getSalt();
            default:
                break;
        }
        if (cmd == CMD_ADD_SYSCONFIG || cmd == CMD_DEL_SYSCONFIG || cmd == CMD_QUERY_SYSCONFIG
            || cmd == CMD_ADD_LOGININFO || cmd == CMD_DEL_LOGININFO || cmd == CMD_QUERY_LOGININFO) {
            if (publicDb == null) {
                return failed("public db not initialised");
            }
            return handlePublic(cmd, param);
        }
        if (privateDb == null) {
            return failed("private db not initialised");
        }
        return handlePrivate(cmd, param);
    }

    private Reply handlePublic(int cmd, JSONObject param) throws JSONException {
        switch (cmd) {
            case CMD_ADD_SYSCONFIG:
                return addConfig(publicDb, SYSCONFIG, param.optJSONObject("_sysconfig"));
            case CMD_DEL_SYSCONFIG:
                return deleteConfig(publicDb, SYSCONFIG, param);
            case CMD_QUERY_SYSCONFIG:
                return queryConfig(publicDb, SYSCONFIG, param, "_sysconfiglist");
            case CMD_ADD_LOGININFO:
                return addLoginInfo(param.optJSONObject("_logininfo"));
            case CMD_DEL_LOGININFO:
            case CMD_QUERY_LOGININFO:
                Where where = loginInfoWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", ""));
                if (where == null) {
                    return failed("unsupported _keytype");
                }
                if (cmd == CMD_DEL_LOGININFO) {
                    LOGININFO.delete(publicDb, where);
                    return ok();
                }
                return rows("_logininfolist", LOGININFO.query(publicDb, where, null));
            default:
                return failed("unsupported db command " + cmd);
        }
    }

    private Reply handlePrivate(int cmd, JSONObject param) throws JSONException {
        switch (cmd) {
            case CMD_ADD_USERCONFIG:
                return addConfig(privateDb, USERCONFIG, param.optJSONObject("_userconfig"));
            case CMD_ADD_USERCONFIGLIST:
                return addConfigList(param.optJSONArray("_userconfiglist"));
            case CMD_DEL_USERCONFIG:
                return deleteConfig(privateDb, USERCONFIG, param);
            case CMD_QUERY_USERCONFIG:
                return queryConfig(privateDb, USERCONFIG, param, "_userconfiglist");
            case CMD_ADD_AVATARTAG:
                return addKeyed(AVATARTAG, param.optJSONObject("_avatartag"), "account");
            case CMD_DELETE_AVATARTAG:
            case CMD_QUERY_AVATARTAG:
                return deleteOrQuery(cmd == CMD_QUERY_AVATARTAG, AVATARTAG, "_avatartaglist",
                    avatarWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", "")), null);
            case CMD_ADD_CONTACT:
                return addContacts(singleton(param.optJSONObject("_contactinfo")));
            case CMD_ADD_CONTACTLIST:
                return addContacts(param.optJSONArray("_contactinfolist"));
            case CMD_DELETE_CONTACTLIST:
            case CMD_QUERY_CONTACT:
                return deleteOrQuery(cmd == CMD_QUERY_CONTACT, CONTACT, "_contactinfolist",
                    contactWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", "")), null);
            case CMD_ADD_GROUP:
                return addKeyed(GROUPINFO, param.optJSONObject("_groupinfo"), "groupid");
            case CMD_DELETE_GROUP:
            case CMD_QUERY_GROUP:
                return deleteOrQuery(cmd == CMD_QUERY_GROUP, GROUPINFO, "_groupinfolist",
                    groupWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", "")), null);
            case CMD_ADD_GROUP_MEMBER:
                return addGroupMembers(param.optJSONArray("_memberinfolist"));
            case CMD_DELETE_GROUP_MEMBER:
            case CMD_QUERY_GROUP_MEMBER:
                return memberDeleteOrQuery(cmd == CMD_QUERY_GROUP_MEMBER, param.optJSONArray("_keyvaluelist"));
            case CMD_ADD_CALLRECORD:
                JSONObject record = param.optJSONObject("_callrecord");
                if (record == null) {
                    return failed("no _callrecord");
                }
                CALLRECORD.insert(privateDb, record);
                return ok();
            default:
                return failed("unsupported db command " + cmd);
        }
    }

    private Reply initDbPath(JSONObject param) {
        String path = param.optString("_dbpath", "");
        if (path.isEmpty()) {
            return failed("no _dbpath");
        }
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return failed("cannot create db folder");
        }
        dbDir = path;
        logDir = param.optString("_logpath", logDir);
        return ok();
    }

    /**
     * With _useraccount, opens that user's private database in the db folder (or _dbpath); with
     * _dbpath alone, opens the public database there.
     */
    private Reply initDb(JSONObject param) {
        String user = param.optString("_useraccount", "");
        String path = param.optString("_dbpath", "");
        if (!user.isEmpty()) {
            String dir = path.isEmpty() ? dbDir : path;
            if (dir == null) {
                return failed("db path not set");
            }
            File file = new File(dir, PRIVATE_DB_PREFIX + digest(user) + ".db");
            if (privateDb == null || !file.equals(privateFile)) {
                closePrivate();
                privateDb = open(file, PRIVATE_TABLES);
                privateFile = file;
            }
            return ok();
        }
        if (path.isEmpty()) {
            return failed("no _dbpath or _useraccount");
        }
        if (dbDir == null) {
            dbDir = path;
        }
        File file = new File(path, PUBLIC_DB_FILE);
        if (publicDb == null || !file.equals(publicFile)) {
            closePublic();
            publicDb = open(file, PUBLIC_TABLES);
            publicFile = file;
        }
        return ok();
    }

    private static SQLiteDatabase open(File file, Table[] tables) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (Table table : tables) {
            db.execSQL(table.createSql());
        }
        return db;
    }

    private void closePublic() {
        if (publicDb != null) {
            publicDb.close();
            publicDb = null;
        }
        publicFile = null;
    }

    private void closePrivate() {
        if (privateDb != null) {
            privateDb.close();
            privateDb = null;
        }
        privateFile = null;
    }

    /**
     * The salt lives in its own small database in the db folder, since it is read before the
     * public database opens. Only the stored form (secvalue) and the vector are kept.
     */
    private Reply setSalt(JSONObject param) {
        if (dbDir == null) {
            return failed("db path not set");
        }
        SQLiteDatabase db = openSaltDb();
        try {
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("vecvalue", param.optString("_vecvalue", ""));
            values.put("secvalue", param.optString("_secvalue", ""));
            db.insertWithOnConflict("dbsalt", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
        return ok();
    }

    private Reply getSalt() throws JSONException {
        if (dbDir == null) {
            return failed("db path not set");
        }
        String secValue = "";
        SQLiteDatabase db = openSaltDb();
        try (Cursor cursor = db.query("dbsalt", new String[] {"secvalue"}, "id = ?", new String[] {"1"},
            null, null, null)) {
            if (cursor.moveToFirst()) {
                secValue = cursor.getString(0);
            }
        } finally {
            db.close();
        }
        return Reply.of(DB_TRUE, new JSONObject().put("secvalue", secValue));
    }

    private SQLiteDatabase openSaltDb() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbDir, SALT_DB_FILE), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS dbsalt (id INTEGER PRIMARY KEY, vecvalue TEXT NOT NULL DEFAULT '', "
            + "secvalue TEXT NOT NULL DEFAULT '')");
        return db;
    }

    private static Reply addConfig(SQLiteDatabase db, Table table, JSONObject item) {
        if (item == null || item.optString("strkey", "").isEmpty()) {
            return failed("no config item");
        }
        table.upsert(db, item, "strkey");
        return ok();
    }

    private Reply addConfigList(JSONArray items) {
        if (items == null) {
            return failed("no _userconfiglist");
        }
        privateDb.beginTransaction();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null || item.optString("strkey", "").isEmpty()) {
                    return failed("bad config item " + i);
                }
                USERCONFIG.upsert(privateDb, item, "strkey");
            }
            privateDb.setTransactionSuccessful();
        } finally {
            privateDb.endTransaction();
        }
        return ok();
    }

    private static Reply deleteConfig(SQLiteDatabase db, Table table, JSONObject param) {
        Where where = configWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", ""));
        if (where == null) {
            return failed("unsupported _keytype");
        }
        table.delete(db, where);
        return ok();
    }

    private static Reply queryConfig(SQLiteDatabase db, Table table, JSONObject param, String listName)
        throws JSONException {
        Where where = configWhere(param.optInt("_keytype", -1), param.optString("_keyvalue", ""));
        if (where == null) {
            return failed("unsupported _keytype");
        }
        return rows(listName, table.query(db, where, null));
    }

    /**
     * 1 by name, 2 by value, 3 all.
     */
    private static Where configWhere(int type, String value) {
        switch (type) {
            case 1:
                return Where.equal("strkey", value);
            case 2:
                return Where.equal("strvalue", value);
            case 3:
                return Where.ALL;
            default:
                return null;
        }
    }

    private Reply addLoginInfo(JSONObject info) {
        if (info == null || info.optString("displayaccount", "").isEmpty()) {
            return failed("no login record");
        }
        LOGININFO.upsert(publicDb, info, "displayaccount");
        return ok();
    }

    /**
     * 1 and 2 by display account, 8 all.
     */
    private static Where loginInfoWhere(int type, String value) {
        switch (type) {
            case 1:
            case 2:
                return Where.equal("displayaccount", value);
            case 8:
                return Where.ALL;
            default:
                return null;
        }
    }

    private Reply addKeyed(Table table, JSONObject row, String keyField) {
        if (row == null || row.optString(keyField, "").isEmpty()) {
            return failed("no " + table.name + " " + keyField);
        }
        table.upsert(privateDb, row, keyField);
        return ok();
    }

    /**
     * 1 by account, 2 all.
     */
    private static Where avatarWhere(int type, String value) {
        switch (type) {
            case 1:
                return Where.equal("account", value);
            case 2:
                return Where.ALL;
            default:
                return null;
        }
    }

    /**
     * A contact replaces the row with the same account, or, for an external contact (no account),
     * the row with the same contact id.
     */
    private Reply addContacts(JSONArray contacts) {
        if (contacts == null) {
            return failed("no contact");
        }
        privateDb.beginTransaction();
        try {
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.optJSONObject(i);
                if (contact == null) {
                    return failed("bad contact " + i);
                }
                if (!contact.optString("account", "").isEmpty()) {
                    CONTACT.upsert(privateDb, contact, "account");
                } else if (!contact.optString("contactid", "").isEmpty()) {
                    CONTACT.upsert(privateDb, contact, "contactid");
                } else {
                    CONTACT.insert(privateDb, contact);
                }
            }
            privateDb.setTransactionSuccessful();
        } finally {
            privateDb.endTransaction();
        }
        return ok();
    }

    /**
     * Contact key types: 0 local id; 1 contact ids and 3 accounts (comma-separated); 39 phone
     * part and 46 whole phone; 40 accounts or contact ids (comma-separated, empty for all);
     * 41 text in name, pinyin, account, phone or mail; 47 one account; 49 external flag.
     */
    private static Where contactWhere(int type, String value) {
        switch (type) {
            case 0:
                return new Where("id = ?", value);
            case 1:
                return Where.in("contactid", value);
            case 3:
                return Where.in("account", value);
            case 39:
                return Where.like(value, "mobilephone", "bindno", "officephone", "otherphone", "shortphone");
            case 40:
                return value.isEmpty() ? Where.ALL : Where.in("account", value).or(Where.in("contactid", value));
            case 41:
                return Where.like(value, "name", "foreignname", "qpinyin", "showaccount", "mobilephone", "bindno",
                    "email");
            case 46:
                return Where.equal("mobilephone", value).or(Where.equal("bindno", value))
                    .or(Where.equal("officephone", value));
            case 47:
                return Where.equal("account", value);
            case 49:
                return Where.equal("isExternalContact", value);
            default:
                return null;
        }
    }

    /**
     * 1 by group id, 16 all.
     */
    private static Where groupWhere(int type, String value) {
        switch (type) {
            case 1:
                return Where.equal("groupid", value);
            case 16:
                return Where.ALL;
            default:
                return null;
        }
    }

    private Reply addGroupMembers(JSONArray members) {
        if (members == null) {
            return failed("no _memberinfolist");
        }
        privateDb.beginTransaction();
        try {
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.optJSONObject(i);
                if (member == null || member.optString("groupid", "").isEmpty()) {
                    return failed("bad member " + i);
                }
                GROUPMEMBER.upsert(privateDb, member, "groupid", "account");
            }
            privateDb.setTransactionSuccessful();
        } finally {
            privateDb.endTransaction();
        }
        return ok();
    }

    /**
     * The conditions are {"key": k, "value": v} pairs: 1 group id, 3 account, 13 offset, 14 count.
     */
    private Reply memberDeleteOrQuery(boolean isQuery, JSONArray keys) throws JSONException {
        if (keys == null) {
            return failed("no _keyvaluelist");
        }
        Where where = Where.ALL;
        int offset = 0;
        int count = -1;
        for (int i = 0; i < keys.length(); i++) {
            JSONObject pair = keys.optJSONObject(i);
            if (pair == null) {
                return failed("bad key " + i);
            }
            String value = pair.optString("value", "");
            try {
                switch (pair.optInt("key", -1)) {
                    case 1:
                        where = where.and(Where.equal("groupid", value));
                        break;
                    case 3:
                        where = where.and(Where.equal("account", value));
                        break;
                    case 13:
                        offset = Integer.parseInt(value);
                        break;
                    case 14:
                        count = Integer.parseInt(value);
                        break;
                    default:
                        return failed("unsupported key " + pair.opt("key"));
                }
            } catch (NumberFormatException e) {
                return failed("bad number " + value);
            }
        }
        String limit = count < 0 ? null : Math.max(offset, 0) + "," + count;
        return deleteOrQuery(isQuery, GROUPMEMBER, "_memberinfolist", where, limit);
    }

    private Reply deleteOrQuery(boolean isQuery, Table table, String listName, Where where, String limit)
        throws JSONException {
        if (where == null) {
            return failed("unsupported _keytype");
        }
        if (!isQuery) {
            table.delete(privateDb, where);
            return ok();
        }
        return rows(listName, table.query(privateDb, where, limit));
    }

    private static Reply rows(String listName, List<JSONObject> rows) throws JSONException {
        return Reply.of(DB_TRUE, new JSONObject().put("_retlen", rows.size()).put(listName, new JSONArray(rows)));
    }

    private static Reply ok() {
        return Reply.of(DB_TRUE, null);
    }

    private static Reply failed(String reason) {
        return Reply.failed(DB_FALSE, reason);
    }

    private static JSONArray singleton(JSONObject row) {
        return row == null ? null : new JSONArray().put(row);
    }

    /**
     * File-name-safe digest of a user id.
     */
    private static String digest(String user) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(user.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                builder.append(String.format("%02x", hash[i]));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A WHERE clause over the JSON field names with its arguments.
     */
    static final class Where {
        static final Where ALL = new Where(null);

        final String clause;

        final String[] args;

        Where(String clause, String... args) {
            this.clause = clause;
            this.args = args;
        }

        static Where equal(String field, String value) {
            return new Where(Table.column(field) + " = ?", value);
        }

        /**
         * Matches any of the comma-separated values; an empty text matches nothing.
         */
        static Where in(String field, String commaList) {
            List<String> values = new ArrayList<>();
            for (String value : commaList.split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
            if (values.isEmpty()) {
                return new Where("0");
            }
            StringBuilder clause = new StringBuilder(Table.column(field)).append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                clause.append(i == 0 ? "?" : ", ?");
            }
            return new Where(clause.append(")").toString(), values.toArray(new String[0]));
        }

        /**
         * Matches the text anywhere in any of the fields.
         */
        static Where like(String text, String... fields) {
            String pattern = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
            Where where = null;
            for (String field : fields) {
                Where one = new Where(Table.column(field) + " LIKE ? ESCAPE '\\'", pattern);
                where = where == null ? one : where.or(one);
            }
            return where;
        }

        Where or(Where other) {
            return combine("OR", other);
        }

        Where and(Where other) {
            if (clause == null) {
                return other;
            }
            return combine("AND", other);
        }

        private Where combine(String operator, Where other) {
            String[] all = new String[args.length + other.args.length];
            System.arraycopy(args, 0, all, 0, args.length);
            System.arraycopy(other.args, 0, all, args.length, other.args.length);
            return new Where("(" + clause + ") " + operator + " (" + other.clause + ")", all);
        }
    }

    /**
     * One table: an autoincrement "id" plus typed columns named after the JSON fields
     * (s text, i int, l long).
     */
    static final class Table {
        final String name;

        private final String[] fields;

        private final char[] kinds;

        Table(String name, String spec) {
            this.name = name;
            String[] parts = spec.split(",");
            fields = new String[parts.length];
            kinds = new char[parts.length];
            for (int i = 0; i < parts.length; i++) {
                String[] fieldAndKind = parts[i].split(":");
                fields[i] = fieldAndKind[0];
                kinds[i] = fieldAndKind[1].charAt(0);
            }
        }

        /**
         * Columns carry a prefix, since some field names (desc) are SQL words.
         */
        static String column(String field) {
            return "id".equals(field) ? "id" : "f_" + field;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < fields.length; i++) {
                sql.append(", ").append(column(fields[i]))
                    .append(kinds[i] == 's' ? " TEXT NOT NULL DEFAULT ''" : " INTEGER NOT NULL DEFAULT 0");
            }
            return sql.append(")").toString();
        }

        ContentValues values(JSONObject row) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                Object value = row.opt(fields[i]);
                if (value == JSONObject.NULL) {
                    value = null;
                }
                if (kinds[i] == 's') {
                    values.put(column(fields[i]), value == null ? "" : String.valueOf(value));
                } else {
                    values.put(column(fields[i]), toLong(value));
                }
            }
            return values;
        }

        private static long toLong(Object value) {
            if (value instanceof Boolean) {
                return (Boolean) value ? 1 : 0;
            }
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value instanceof String) {
                try {
                    return Long.parseLong(((String) value).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        void insert(SQLiteDatabase db, JSONObject row) {
            db.insertOrThrow(name, null, values(row));
        }

        /**
         * Updates the row whose key fields match, or inserts one; the row keeps its id.
         */
        void upsert(SQLiteDatabase db, JSONObject row, String... keyFields) {
            ContentValues values = values(row);
            StringBuilder clause = new StringBuilder();
            String[] args = new String[keyFields.length];
            for (int i = 0; i < keyFields.length; i++) {
                clause.append(i == 0 ? "" : " AND ").append(column(keyFields[i])).append(" = ?");
                args[i] = values.getAsString(column(keyFields[i]));
            }
            if (db.update(name, values, clause.toString(), args) == 0) {
                db.insertOrThrow(name, null, values);
            }
        }

        int delete(SQLiteDatabase db, Where where) {
            return db.delete(name, where.clause, where.args.length == 0 ? null : where.args);
        }

        List<JSONObject> query(SQLiteDatabase db, Where where, String limit) {
            List<JSONObject> rows = new ArrayList<>();
            try (Cursor cursor = db.query(name, null, where.clause, where.args.length == 0 ? null : where.args,
                null, null, "id", limit)) {
                while (cursor.moveToNext()) {
                    rows.add(row(cursor));
                }
            }
            return rows;
        }

        private JSONObject row(Cursor cursor) {
            JSONObject row = new JSONObject();
            try {
                row.put("id", cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                for (int i = 0; i < fields.length; i++) {
                    int index = cursor.getColumnIndexOrThrow(column(fields[i]));
                    if (kinds[i] == 's') {
                        row.put(fields[i], cursor.getString(index));
                    } else if (kinds[i] == 'l') {
                        row.put(fields[i], cursor.getLong(index));
                    } else {
                        row.put(fields[i], cursor.getInt(index));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return row;
        }
    }
}
