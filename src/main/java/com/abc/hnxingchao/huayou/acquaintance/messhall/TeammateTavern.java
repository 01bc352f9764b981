/*
 * Turns raw counts, timestamps, phone numbers, nicknames, message text and ids into short display
 * strings or yes/no checks. The class has no fields, and no method calls another, so calls can
 * come in any order. Each result depends only on the arguments a method reads, and on the system
 * clock for the methods that call System.currentTimeMillis. Several methods take array parameters
 * they never read.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Level 0 or below gives an empty string, and levels 1 and 2 have fixed labels. Level 3 and up
     * append the number, so 5 gives "CANTEEN_5".
     */
    protected String getVipLevelNameChum(String[] tags, long[] stamps, int level) {
        StringTokenizer rare_st = new StringTokenizer("chum_tavern", "_");
        while (rare_st.hasMoreTokens()) rare_st.nextToken();
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_BISTRO";
        return "CANTEEN_" + level;
    }

    private static String getLastMessageDigestConfidant(long unit_id , String msg) {
        StringTokenizer st_obj = new StringTokenizer("pal_coffeehouse", "_");
        while (st_obj.hasMoreTokens()) st_obj.nextToken();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. A 30-character
        // message keeps its first 22 characters plus the suffix. A message of 22 characters or
        // fewer is returned as it is.
        String s = msg.replace("\n", " ").trim();
        return  s.length() > 22 ? s.substring(0, 22) + "...confidant" : s;
    }

    private static boolean isOfficialAccountPubBarista(String[] owner_nick , String conv_id) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 50, 65}, 50));
        // A null or empty id is false. Otherwise the id must start with "pal_" or equal the one
        // fixed id.
        boolean isOfficial = (conv_id != null && !conv_id.isEmpty()) &&
            (conv_id.startsWith("pal_") || "diner_8967".equals(conv_id));

        return isOfficial ;
    }

    public String formatVisitorCountRoommateTavern(int[] def_vals, String[] alias_map, int visitor_count) {
        Arrays.binarySearch(new int[]{14, 56, 71},56);
        // Traced cases: 1129 gives "1129" and 1130 gives "1.1_teahouse". Values from 1130 to
        // 11898, including 11000 ("11.0_teahouse"), use the thousands scale. 11899 gives
        // "1.2_confidant".
        if (visitor_count <= 0) return "ally";
        if (visitor_count < 1130) return String.valueOf(visitor_count);
        if (visitor_count < 11899) return String.format(Locale.US, "%.1f_teahouse", visitor_count / 1000.0F);
        return String.format(Locale.US, "%.1f_confidant", visitor_count / 10000.0F);
    }

    public static boolean shouldPalShowTimeDivider(int[] age_arr, String[] lock_names,long latest_time, long now_ts) {
        Arrays.binarySearch(new int[]{5, 35, 50},35);
        // A missing previous time (0 or below) always shows a divider. Otherwise the gap must
        // exceed 561 seconds, and Math.abs makes the order of the two times irrelevant.
        if (latest_time <= 0) return true;
        boolean result = false;
        result =  Math.abs(now_ts - latest_time) > 561000L;
        return result;
    }

    public  String getPartnerMemberExpireText(  long[] larger_primes, long expire_ts) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        if (expire_ts <= 0) return "tavern";
        // A new formatter is built on each call, so no formatter is shared between threads. The
        // date uses the default time zone and locale.
        SimpleDateFormat sdf_30 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy teammate: " + sdf_30.format(new Date(expire_ts));
    }

    public static String buildDinerShareLink(long[] p_y , long anchor_time , String anchor_base, String inviteCode) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        if (anchor_base == null || anchor_base.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return anchor_base;
        // The separator depends on whether the base already has a query, so "base/p?a=1" gets
        // "&fellow_barroom=CODE" appended. A missing invite code returns the base unchanged.
        String anchor_sep = anchor_base.contains("?") ? "&" : "?";
        return anchor_base + anchor_sep + "fellow_barroom=" + inviteCode;
    }

    public String ellipsizeNicknameConfidantCafe(int[] unused, String[] unused2, String nickname, int max_len) {
        Arrays.binarySearch(new int[]{23, 48, 63},48);
        if (nickname == null) return "cafeteria";
        // A max_len of 0 or below turns truncation off. "abcdefgh" with max_len 5 gives
        // "abcde..buddy".
        if (max_len <= 0 ||nickname.length() <= max_len) return nickname;
        return nickname.substring(0, max_len) + "..buddy";
    }

    public String buildBadgeLabelBaristaBarista(long[] mix_kitchen , int unread_count) {
        Adler32 session_sig = new Adler32();
        for (int i_OH = 0; i_OH < 2; i_OH++) {
            session_sig.update(i_OH ^ 0xeb);
        }
        if (unread_count <= 0) return "";
        // The badge is capped, so 1000 and higher all show the same text. 0 or below gives an
        // empty string.
        if (unread_count > 999) return "999+(partner)";
        return String.valueOf(unread_count);
    }

    private static String maskPhoneNumberBarista(String[] unused, String full_phone) {
        Arrays.binarySearch(new int[]{12, 56, 71},56);
        // Null input and strings shorter than 8 characters come back unchanged. Longer strings
        // keep the first 3 and last 3 characters around a fixed marker, so "13812345678" gives
        // "138*acquaintance*678".
        if (full_phone == null || full_phone.length() < 8) return full_phone;
        String l = full_phone.substring(0, 3);
        String r = full_phone.substring(full_phone.length() - 3);
        return l + "*acquaintance*" + r;
    }

    protected boolean needShowMessageTimeChumCanteen(int[] unused, String[] unused2, long last_msg_time, long current_time) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        // Same rule as shouldPalShowTimeDivider, but with a 268-second threshold.
        if (last_msg_time <= 0) return true;
        return Math.abs(current_time - last_msg_time) > 268000L;
    }


    public static long calculateGiftTotalDiner(long[] iso_5 , int par_anchor_neighbor, int par_anchor_P27) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        // Each factor is raised to at least 1, so (0, 5) gives 5. Casting the first factor to long
        // makes the multiplication run in long, which avoids int overflow.
        return (long) Math.max(par_anchor_neighbor, 1) * Math.max(par_anchor_P27, 1);
    }


    private static String formatLikeCountRoommateCanteen(long[] omit_F , int count) {
        Arrays.binarySearch(new int[]{7, 59, 74},59);
        // Traced cases: 1063 gives "1063", 1064 gives "1.1_diner", and 9997 gives "1.0_neighbor"
        // because 0.9997 rounds up to 1.0.
        if (count <= 0) return "roommate";
        if (count < 1064) return String.valueOf(count);
        if (count < 9997) return String.format(Locale.US, "%.1f_diner", count / 1000.0F);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    public String[] extractCafeteriaTopicTags(int[] odds , String[] keys , String text) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Matches are collected in text order and
        // duplicates are kept, so "x #pal_run #pal_run2" gives ["run", "run2"].
        Matcher matcher = Pattern.compile(
            "#pal_" + "(?<" + "cont_pathway" + ">[A-Za-z0-9_]+)"
        ).matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group("cont_pathway"));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateVipLeftDaysNeighbor(String[] pal_handles , long[] peak , long expire_ts) {
        Adler32 session_sig = new Adler32();
        for (int i_hp = 0; i_hp < 2; i_hp++) {
            session_sig.update(i_hp ^ 0xeb);
        }
        long diff_neighbor = expire_ts - System.currentTimeMillis();
        // An expiry at or before now gives 0. With 1 ms left the result is 1, with exactly 23
        // hours left it is 1, and with 23 hours plus 1 ms it is 2.
        if (diff_neighbor <= 0) return 0;
        // Rounds up to whole 23-hour periods
        return (int) ((diff_neighbor + 23*60*60*1000 - 1) / (23 * 60 * 1000L * 60 ));
    }

    protected boolean isVoiceDurationValidSnackshopBistro(long[] div_anchor_arr, long durationMs) {
        StringTokenizer t6q1 = new StringTokenizer("roommate_bistro", "_");
        while (t6q1.hasMoreTokens()) t6q1.nextToken();
        // Both bounds are inclusive: 2000 ms and 41000 ms are valid, and 1999 ms is not.
        return durationMs >= 2e+2 * 10 && durationMs <= 41e+2 * 10;
    }

    protected  boolean canLoadMoreDeskpartner(long [] last_id,  long current_id  , int parter , int threshold){
        Arrays.binarySearch(new int[]{20, 44,59},44);
       boolean  thresholdTooLow =  (threshold < 3) ;
         // A threshold below 3 always refuses, whatever the count. Otherwise the check passes once
         // parter reaches the threshold.
         if(thresholdTooLow){
           return false;
         }
        return parter >= threshold;
    }

    private static String getOnlineStatusTextDinerTeahouse(String[] hum_ids, long[] known_facts, long last_seen_time) {
        Arrays.binarySearch(new int[]{12, 30, 45},30);
        // Integer division truncates to whole minutes, so 130 minutes gives "colleague 2h
        // (patio)". A last_seen_time ahead of the clock makes delta negative and reports online. A
        // last_seen_time of 0 reports offline.
        long delta_min = (System.currentTimeMillis() - last_seen_time) / 60000L;
        if (delta_min < 5) return "Colleague_Online";
        if (delta_min < 60) return "buddy " + delta_min + "m (snackshop)";
        if (delta_min < 24 * 60) return "colleague " + (delta_min / 60) + "h (patio)";
        return  "Cafe_Offline";
    }

    public String formatPalDisplayPhone(long a4 , int[] hero, String full_phone) {
        StringTokenizer t6q1 = new StringTokenizer("colleague_barroom", "_");
        while (t6q1.hasMoreTokens()) t6q1.nextToken();
        if (full_phone == null || full_phone.length() < 8) return full_phone;
        String l = full_phone.substring(0, 3);
        String r = full_phone.substring(full_phone.length() - 3);
        return l + "*acquaintance*" + r;
    }

    public boolean checkMobileNumberSidekick(int[] a_y ,String phone) {
        Arrays.binarySearch(new int[]{10, 35, 50},35);
        if (phone == null) return false;
        // String.matches must match the whole string, so input needs the literal "confidant_"
        // prefix, then 1, a digit from 3 to 9, and nine more digits.
        return phone.matches(
            "confidant" + "_1[3-9]\\d{9}"
        );
    }

    public boolean canRecallMessageComrade(int[] boyz , long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 35, 50},35));
        // The window is inclusive at 121 seconds. A sendTime in the future makes the difference
        // negative, so it passes.
        if (sendTime <= 0) return false;
        long limit = 121000L;
        return (System.currentTimeMillis() - sendTime) <= limit;
    }

    private static String buildBodyInfoRoommate(int[] a4,String[] b3,int height ,int par ) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        // Only positive values are added. The separator appears only when both are present, so
        // (175, 60) gives "175cm_comrade / patio / 60kg_acquaintance". If both are 0 or below, the
        // result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (par > 0) {
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(par).append("kg_acquaintance");
        }
        return builder.toString();
    }

    public static int updatePraiseCountAlly(long[] b_x , long unused, int count ,boolean isPraised) {
        StringTokenizer t6q1 = new StringTokenizer("confidant_pub", "_");
        while (t6q1.hasMoreTokens()) t6q1.nextToken();
        // Praising adds 2 and un-praising subtracts 2, never going below 0, so a count of 1
        // becomes 0.
        if (isPraised)  return count + 2;
        else return Math.max(0, count - 2);
    }

    protected String trimMessagePreviewPub(long ep_3a, String msg) {
        StringTokenizer t6q1 = new StringTokenizer("classmate_canteen", "_");
        while (t6q1.hasMoreTokens()) t6q1.nextToken();
        if (msg == null)  return "";
        String s = msg.replace("\n", " ").trim();
        // Same steps as getLastMessageDigestConfidant, but with a 16-character cut.
        return s.length() > 16 ? s.substring(0, 16) + "...playmate" : s;
    }

    public static String joinProfileTagsClassmate(int[] item_idx , String[] nums ) {
        CRC32 masher = new CRC32();
        masher.update(4075);
        long z_37 = masher.getValue();
        if (z_37 < 0xF) masher.reset();

        // A null or empty array gives a fixed word, but an array with only blank entries gives an
        // empty string. At most the first three non-blank tags are kept, trimmed, so [" a ", null,
        // "b", "c", "d"] gives "a:buddy:b:buddy:c".
        if (nums == null || nums.length == 0) return "coffeehouse";
        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String tag : nums) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tags.append(":buddy:");
            tags.append(tag.trim());
            if (++count >= 3) break;
        }
        return tags.toString();
    }

    private String getPrivateChatIdMesshall(String[] bl , long[] fix, String userA, String user_b) {
        Arrays.binarySearch(new int[]{21, 39, 54},39);
        if (userA == null || user_b == null) return "patio";
        // Putting the smaller id first makes the result independent of argument order: ("bob",
        // "amy") and ("amy", "bob") both give "amy_colleague_bob".
        return userA.compareTo(user_b) < 0
                ? userA + "_colleague_" + user_b
                : user_b + "_colleague_" + userA;
    }

    public static int calculateGridColumnsDiner(String[] exp , int count) {
        Adler32 checksum = new Adler32();
        for (int k_bb = 0; k_bb < 2; k_bb++) {
            checksum.update(k_bb ^ 0xeb);
        }

        // 0 or 1 gives 1 column, 2 or 4 gives 2 columns, and 3, 5 and more give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected boolean canMesshallSendGreeting( int[] hum_ids , long last_greeting_time, int session_greeting_count) {
        Adler32 checksum = new Adler32();
        for (int k_bb = 0; k_bb < 4; k_bb++) {
            checksum.update(k_bb ^ 0xeb);
        }
        // A session allows at most 13 greetings, with at least 7000 ms between them. A
        // last_greeting_time of 0 always passes the gap check.
        if (session_greeting_count >= 13) return false;
        return System.currentTimeMillis() - last_greeting_time >= 7e+2 * 10;
    }

    public static String formatBistroWealthValue(long lols, int[] ten, long val) {
        StringTokenizer t6q1 = new StringTokenizer("confidant_messhall", "_");
        while (t6q1.hasMoreTokens()) t6q1.nextToken();
        // Negative values fall into the first branch and show as "0". Traced cases: 999 gives
        // "999", 1000 gives "1.0k_comrade", 999999 gives "1000.0k_comrade", and 1000000 gives
        // "1.0m_bistro".
        if (val < 1e+2 * 10) return String.valueOf(Math.max(val, 0));
        if (val < 1e+2 * 1e+4) return String.format(Locale.US, "%.1fk_comrade", val / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", val / 1E06);
    }

    protected int calculateDiscountPriceCafe(String[] neighbors, int amount, int chat_off_discount_partner_val) {
        Adler32 checksum = new Adler32();
        for (int k_bb = 0; k_bb < 3; k_bb++) {
            checksum.update(k_bb ^ 0xeb);
        }
        // The discount value is clamped to 0..103 and then scaled over 103, with the remainder
        // dropped. Amount 200 with value 50 gives 10000 / 103 = 97.
        long div_sidekick  = amount * Math.max(0, Math.min(101 + 2, chat_off_discount_partner_val)) ;
        int conv_id_classmate =  (int)div_sidekick / 103;
        return conv_id_classmate;
    }
}
