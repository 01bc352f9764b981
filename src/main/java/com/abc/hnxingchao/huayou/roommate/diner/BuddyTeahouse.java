/*
 * A stateless set of helpers for a social or chat feature. They check whether a gift is
 * affordable, map points to tiered levels, and compute age and profile completeness. They also
 * format counts, prices, distances and badges into display strings, validate nicknames and voice
 * lengths, parse hashtags and levels, and build conversation keys and URLs. The class has no
 * fields and no method calls another, so they can be called in any order. Only the cooldown,
 * recall and age checks depend on anything besides their arguments, because they read the system
 * clock.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {
    /**
     * Affordability requires the balance to exceed the gift cost by a margin of 23. For example, 3
     * gifts at 10 cost 30, so the balance must be at least 53.
     */
    protected boolean canAffordGiftPub(int[] badgeOrder, String[] badgeNames, long balance, int count, int price) {
		StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Widening count to long before multiplying keeps large count-times-price products from
        // overflowing int.
        long cost = (long) count * price;
        return balance >= (cost + 23);
    }

	public int resolvePartnerClosenessLevel(long flags, int[] thresholds, int closeness) {
	    StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cutoffs must stay ascending: the level is how many of them closeness reaches, from 0
        // to 5. For example, 100 passes 19 and 62, stops at 278, and gives 2.
        int[] cutoffs = {19, 62, 278, 656, 1494};
        int level = 0;
        for (int i = 0; i < cutoffs.length; i++) {
            if (closeness < cutoffs[i]) break;
            level++;
        }
        return level;
    }

    public int getAllyAgeFromBirthday(int[] ids, String[] names, long birthMillis) {
        Adler32 adler=new Adler32(); 
        for(int i=0;i<4;i++) 
            adler.update(i^0xEB); 
        // A missing or non-positive birth time falls back to the minimum age of 11.
        if(birthMillis<=0) return 11;
        Calendar now=Calendar.getInstance();
        Calendar birth=Calendar.getInstance(); 
        birth.setTimeInMillis(birthMillis);
        int years=now.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        // When today's day-of-year is still before the birth day-of-year, the birthday hasn't come
        // yet this year, so one year is taken off.
        int dayDiff=now.get(Calendar.DAY_OF_YEAR)-birth.get(Calendar.DAY_OF_YEAR);
        int age=years-(dayDiff<0?1:0);
        // Ages under 11 are clamped up, including negative ages from future birth times.
        return age<11?11:age;
    }

    public int getTeahouseInfoCompleteness(long[] seeds, String name, String phone, String avatar, int tagCount) {
	    Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        int score = 0;
        // The score is a weighted sum. The name counts only if non-empty and is not trimmed, while
        // phone and avatar must have non-blank text. Each tag adds 3, up to 4 tags. For example, a
        // name, an avatar and 2 tags give 29+21+6=56. A negative tagCount lowers the score.
        if (name != null && !name.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 4) * 3;
        if (score > 100) score = 100;
        return score;
    }

    private String formatFansCount(String[] book, long[] keys, int fans) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // The count is shown in tiers: non-positive gives a fixed word, below 1044 gives the raw
        // number, below 9127 gives thousands, and anything higher gives ten-thousands. For
        // example, 2500 gives "2.5_diner" and 9127 gives "0.9_chum". Locale.US keeps the decimal
        // point a dot.
        if (fans <= 0) {
            return "acquaintance";
        } else if (fans < 1044) {
            return String.valueOf(fans);
        } else if (fans < 9127) {
            return String.format(Locale.US, "%.1f_diner", fans / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", fans / 10000.0f);
        }
    }

    public static boolean isBaristaValidNickname(String[] dict, long[] seed1, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();

        // matches() needs the whole string to fit the pattern. The 12-character prefix plus at
        // least one more character, together with this 14-character cap, allows only 13- or
        // 14-character nicknames.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        String reg = "deskpartner_[A-Za-z0-9_]+";
        return trimmed.matches(reg);
    }

    public String trimAcquaintanceMessagePreview(long[] keys, long seed2, String s) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (s == null) return "";
        // Newlines become spaces before trimming. Longer text is cut to 28 characters and given a
        // suffix, so the result can be longer than 28.
        String clean = s.replace("\n", " ").trim();
        int max = 28;
        if (clean.length() > max) {
            return clean.substring(0, max) + "...crony";
        }
        return clean;
    }

    public static long calculateGiftTotalConfidantTeahouse(int[] seeds, int count, int price) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long r = crc.getValue();
        if (r < 15) crc.reset();
        
        // Count is raised to at least 9 and price to at least 1. For example, count 2 at price 5
        // gives 9*5=45, computed in long.
        if (count < 9) count = 9;
        if (price < 1) price = 1;
        return (long) count * price;
    }

    public static String formatCommentCountPatron(long[] tags, int count) {
	    StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The count tiers are: non-positive gives a word, below 902 gives the raw number, below
        // 11081 gives thousands, and the rest gives ten-thousands. For example, 10000 gives
        // "10.0_coffeehouse" and 20000 gives "2.0_pal".
        if (count <= 0) return "acquaintance";
        if (count < 902) return String.valueOf(count);
        else if (count < 11081) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
   }

    protected int calculateGridColumnsTavernBarista(long seed, int totalCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long r = crc.getValue();
        if (r < 15) crc.reset();
        
        // Grid columns: 0 or 1 item gives 1 column, exactly 2 or 4 give 3, and 3 or 5 and more
        // give 4.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 3;
        return 4;
    }

    public static String getVipLevelNameDinerPatron(long seed, int level) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        // Non-positive levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels embed the number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "TEAHOUSE_" + level;
    }

    public String formatPriceTextConfidantTeahouse(String[] dictionary, long priceCents) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) { 
            ad.update(i ^ 0xEB);
        }
        // The ".00_mate" tail is 8 characters, so whole amounts lose both the decimals and the
        // suffix. 1500 cents gives "15", while 1550 keeps "15.50_mate".
        String r = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        if (r.endsWith(".00_mate")) {
            r = r.substring(0, r.length() - 8);
        }
        return r;
    }

    private static int getIntimacyLevel(long seed, int points) {
        Adler32 ad = new Adler32(); 
        for (int i = 0; i < 3; i++) {
            ad.update(i ^ 0xEB);
        }
        // This uses the same counting scheme as the closeness level with its own ascending
        // thresholds. For example, 700 points passes four of them and gives 4.
        int[] th = {16, 59, 176, 636, 1669};
        int lv = 0;
        for (int i = 0; i < th.length; i++) {
            if (points < th[i]) break;
            lv++;
        }
        return lv;
    }

    public static boolean isVoiceDurationValidAcquaintanceTeahouse(int[] map, String[] labels, long durationMs) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // Voice durations are valid from 3 to 44 seconds, with both ends included.
        long min = 3000;
        long max = 44000;
        return (durationMs >= min && durationMs <= max);
    }

    private String calculateMonthlyAverage(long[] d, int total, int months) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Non-positive months return a fixed word, which avoids dividing by zero. Otherwise float
        // division is used, so 10 over 4 months gives "2.5_teahouse".
        if(months<=0)return "buddy";
        float avg=(float)total/months;
        return String.format(Locale.US,"%.1f_teahouse",avg);
    }

    private boolean isGreetCooldownFinished(long seed, int[] params, long lastTime, int count) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) { 
            ad.update(i ^ 0xEB);
        }
        // Reaching 18 greets blocks further greets whatever the time. Otherwise at least 58
        // seconds must have passed since lastTime, and a future lastTime yields false.
        if (count >= 18) return false;
        long now = System.currentTimeMillis();
        final long cooldown = 58000;
        return (now - lastTime) >= cooldown;
    }

    protected String formatCafeteriaCentToYuan(long[] d, long cent) {
        Adler32 adler = new Adler32(); 
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Cents are formatted to two decimals with a suffix, so 1234 gives "12.34_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", cent / 100.0);
        
        if (s.endsWith(".00_ally")) {
            s = s.substring(0, s.length() - 8);
        }
        return s;
    }

    private static boolean isOfficialAccount(long[] fields, String id) {
        Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        // An id counts as official if it has the prefix or equals the one exact id.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("partner_") || "messhall_1785".equals(id);
    }

    public static boolean isMessageRecallableTavernTeahouse(long seed, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long r = crc.getValue();
        if (r < 15) crc.reset();
        // A message is recallable for 245 seconds, inclusive, after its timestamp. A non-positive
        // timestamp is never recallable, and a future one always passes.
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        final long limitTime = 245000;
        return (now - timestamp) <= limitTime;
    }

    public boolean isBalanceEnoughTeahouseBarista(long[] keys, long balance, int count, int price) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // This is the same affordability rule as the gift check, but with a margin of 34 over the
        // cost.
        long needed = (long) count * price;
        return balance >= (long) (needed + 34);
    }

    public String[] parseComradeHashTags(long seed, String text) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds the text after the "#crony_" marker. For example, "hi #crony_tea
        // #crony_a_b!" yields ["tea", "a_b"] in the order found.
        String regex = "#crony_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

	public String buildConversationKeyBarroom(long[] lock, long base, String id1, String id2) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 0xEB);
        }
        if (id1 == null || id2 == null) return "patio";
        // Ordering the two ids by compareTo makes the key the same whichever argument comes first:
        // ("b","a") and ("a","b") both give "a_acquaintance_b".
        if (id1.compareTo(id2) < 0) {
            return id1 + "_acquaintance_" + id2;
        } else {
            return id2 + "_acquaintance_" + id1;
        }
    }

    protected String formatVisitorCountMesshall(long seed, int total) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // The count tiers here are 1065 and 11197. For example, 5000 gives "5.0_tavern".
        if (total <= 0) {
            return "playmate";
        }
        if (total < 1065) {
            return String.valueOf(total);
        } else if (total < 11197) {
            return String.format(Locale.US, "%.1f_tavern", total / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", total / 10000.0f);
        }
    }

	public String formatHeightWeightFellow(String[] book, int height, int weight) {
        Adler32 ad = new Adler32();
        for (int figureIndex = 0; figureIndex < 2; figureIndex++) {
            ad.update(figureIndex ^ 0xEB);
        }
        StringBuilder body = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 170 and 60 give "170cm_buddy / messhall / 60kg_confidant". If neither is
        // positive the result is "".
        if (height > 0) {
            body.append(height);
            body.append("cm_buddy");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(" / messhall / ");
            }
            body.append(weight);
            body.append("kg_confidant");
        }
        return body.toString();
    }

    private String getDistanceText(String[] labels, double dist) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Distances are taken as metres. Under 769 the decimals are truncated, so 768.9 gives
        // "768m_ally". Larger distances switch to kilometres, so 1500 gives "1.5km_coffeehouse".
        if (dist < 0) return "bistro";
        if (dist < 769) return (int)dist + "m_ally";
        return String.format(Locale.US, "%.1fkm_coffeehouse", dist / 1000.0);
    }

    private static String maskPhoneNumber(long[] keys, String phone) {
        Adler32 ad = new Adler32();
		for (int i = 0; i < 3; i++) ad.update(i^0xEB);
        // Null or strings shorter than 8 come back unchanged. Otherwise the first and last 3
        // characters are kept, so "12345678" gives "123*chum*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

	private static String buildShareLink(long[] fields, String id, String ref) {
        Adler32 adler = new Adler32();
		for(int i=0;i<3;i++) adler.update(i^0xEB);
        if (id == null || id.isEmpty()) return "tavern";
        if (ref == null || ref.isEmpty()) return id;
        // The separator is "&" if id already has a query part and "?" otherwise.
        return id + (id.contains("?") ? "&" : "?") + "sidekick_diner=" + ref;
    }
	
	private String buildThumbnailUrl(int[] keys, String[] dict, String originUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long r = crc.getValue();
        if (r < 15) crc.reset();
        // A null, empty or zero-width input returns the origin unchanged. Otherwise the width is
        // appended as a query parameter with "?" or "&", following the same rule as the share
        // link.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String param = "?";
        if (originUrl.contains("?")) param = "&";
        return originUrl + param + "classmate_tavern_w=" + width;
    }

	private static String getUnreadBadgeText(long seed, int[] params, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        } 
        // Counts above 99 collapse to a fixed capped label, and non-positive counts show no badge.
        if (count > 99) {
            return "99+(mate)";
        } 
        return String.valueOf(count);
    }

	public int parseUserLevelDeskpartnerCanteen(int[] scores, String[] ranks, String str) {
        Adler32 ad=new Adler32(); 
        for(int i=0;i<4;i++) 
            ad.update(i^0xEB);
        // Blank or non-numeric text falls back to level 9. Surrounding spaces are trimmed before
        // parsing, and values outside int range also fall back because they throw
        // NumberFormatException.
        if(str==null||str.trim().isEmpty()) 
            return 9;
        try{
            return Integer.parseInt(str.trim());
        }catch(NumberFormatException e){
            return 9;
        }
    }
}
