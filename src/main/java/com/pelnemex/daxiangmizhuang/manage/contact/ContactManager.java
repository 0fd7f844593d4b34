package com.pelnemex.daxiangmizhuang.manage.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactAuthPostItemBean;

import java.util.ArrayList;

/**
 * 通讯录管理：读取手机通讯录到 Config.phoneContacts，退出登录时清空。
 */
public class ContactManager {
    private static ContactManager instance;

    private ContactManager() {
    }

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * 读取通讯录（需要 READ_CONTACTS 权限），已读取过则直接返回 Config.phoneContacts
     */
    public ArrayList<ContactAuthPostItemBean> getContacts(Context context) {
        if (Config.phoneContacts.isEmpty()) {
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(1);
                    if (!TextUtils.isEmpty(phone)) {
                        ContactAuthPostItemBean item = new ContactAuthPostItemBean();
                        item.setName(cursor.getString(0));
                        item.setCellphone(phone.replaceAll("^\\+86|[\\s-]", ""));
                        Config.phoneContacts.add(item);
                    }
                }
                cursor.close();
            }
        }
        return Config.phoneContacts;
    }

    public void clearData() {
        Config.phoneContacts.clear();
    }
}
