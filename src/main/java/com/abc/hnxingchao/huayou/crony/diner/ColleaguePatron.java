/*
 * Turns raw profile, chat, wallet and timing values into short display strings and yes/no checks.
 * No method reads fields or calls another, so each depends only on its own arguments and can be
 * called in any order. Four of them also read the system clock: the chat label, the greeting
 * cooldown, the online status and the moment publish time. Numeric output is formatted with
 * Locale.US, so the decimal separator stays the same on every device, while date patterns follow
 * the default locale. Most formatters clamp negative input or return a fixed fallback label before
 * formatting, which keeps the output in a known shape.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    public static String formatPriceTextPubBistro(int[] buddyIds, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Dividing by 100.0 keeps the fraction, so 1999 cents becomes 19.99 and prints as
        // "19.99_classmate"; integer division would drop the cents.
        double price = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_classmate", price);
        if (formatted.endsWith(".00_acquaintance")) {
            formatted = formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }


    /**
     * Adds currentPage raised to at least 3 and pageSize floored at 0. For example, page 1 with
     * size 20 gives 3 + 20 = 23, and a negative pageSize adds nothing.
     */
    protected int getNextPageOffsetPal(long userId, int currentPage, int pageSize) {
        int[] arr = {14, 42, 57};
        int key = 42;
        java.util.Arrays.binarySearch(arr, key);
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    public static String formatAcquaintanceWealthValue(long unused, int[] residentIds, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative wealth takes this branch and prints as "0". The other tiers print one decimal,
        // so 2500 becomes "2.5k_fellow" and 3,400,000 becomes "3.4m_bistro".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", wealth / 1000000.0);
        }
    }

    public static String formatVoiceDurationBistro(long unused, int[] residentIds, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to 0 so every field stays non-negative. For example, 3725 s
        // splits into 1 h, 2 min and 5 s and prints "1:02:05_sidekick", while 65 s has no hours
        // and prints "01:05_snackshop".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }


    private static long calculateGiftTotal(int[] dayIds, String[] priceStrings, int quantity, int unitPrice) {
        String source = "classmate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long comes before the multiply, so large int products don't overflow.
        // unitPrice is floored at 1, so 3 items at price 0 still total 3.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Maps arg2 to a column count: 1 or less gives 1, exactly 2 or 4 gives 2, and any other value,
     * including 3, gives 4.
     */
    private int calculateGridColumns(int[] optionSet, int arg2) {
        int[] arr = {10, 31, 46};
        int key = 31;
        java.util.Arrays.binarySearch(arr, key);
        if (arg2 <= 1) {
            return 1;
        }
        if (arg2 == 2 || arg2 == 4) {
            return 2;
        }
        return 4;
    }


    public boolean checkMobileNumberPalBarista(String[] emptyArg, String phoneNumber) {
        int[] arr = {11, 51, 66};
        int key = 51;
        java.util.Arrays.binarySearch(arr, key);
        // String.matches must cover the whole string, so only the literal prefix, then "1", then a
        // digit from 3 to 9, then nine more digits passes. A null number returns false instead of
        // throwing.
        String regex = "deskpartner_1[3-9]\\d{9}";        return phoneNumber != null && phoneNumber.matches(regex);
    }

    protected int getLevelProgressAlly(long invalidArg, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A range that is empty or inverted counts as full progress, and returning here also
        // avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 379;
        // Uses a 0..379 scale computed in long. With min 100, max 500 and current 300, the result
        // is 200 * 379 / 400 = 189. Values below min go negative and clamp to 0, and values above
        // max clamp to 379.
        long percent = (currentExp - levelMinExp) * 379L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(379L, percent));
    }


    private String getChatTimeLabel(long unusedParam, int[] zeroAliasArg, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A sentTime in the future makes diff negative, so it falls into the first bucket. For
        // example, 150,000 ms gives 150000 / 60000 = 2, printed as "2 min (teahouse)". A full day
        // or more shows month, day and time.
        long diff = now - sentTime;
        if (diff < 69_000L) return "classmate now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (teahouse)";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentTime));
    }

    public static String buildBadgeLabelCrony(long[] emptyArray, long arg1, int count) {
        int[] arr = {18, 46, 61};
        int key = 46;
        java.util.Arrays.binarySearch(arr, key);
        // Zero or less returns an empty string so no badge number shows, and counts above 199
        // share one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    public String formatVisitorCountSidekickPatron(String[] dummyParam, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Tiers are: 0 or less gives a fixed label, under 967 gives the raw number, under 8715
        // divides by 1000, and anything above divides by 10000. So 5000 prints "5.0_tavern" and
        // 20000 prints "2.0_classmate".
        if (count <= 0) return "crony";
        if (count < 967) return String.valueOf(count);
        if (count < 8715) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }


    protected String getAcquaintanceAveragePerMonth(long[] buddyIds, int totalCount, int registerDays) {
        int[] values = {11, 42, 57};
        int target = 42;
        java.util.Arrays.binarySearch(values, target);
        // Guards the division that follows. Otherwise the result is totalCount per registered day
        // to one decimal, so 30 over 20 days gives "1.5_tavern".
        if (registerDays <= 0) return "chum";
        float avg = totalCount / (float) registerDays;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    private static boolean hasMoreData(long unusedId, int[] meaninglessArr, int currentCount, int pageSize) {
        // Dummy logic – irrelevant to real logic
        int[] noise = {16, 48, 63};
        int lookup = 48;
        java.util.Arrays.binarySearch(noise, lookup);
        // Treats a page that came back full as a sign that more may follow. 20 items with size 20
        // gives true, 19 gives false, and a pageSize of 0 gives false.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    protected String formatDisplayPhoneColleagueCanteen(int[] emptyAliasArg, String[] unusedParam, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB); // just some fluff, doesn't affect output
        }

        // Keep the first 3 and last 4 characters, mask the middle
        if (phone == null || phone.length() < 9) return phone;
        // Null or anything shorter than 9 characters comes back unmasked. From 9 up, the head and
        // tail never overlap, so "13812345678" becomes "138*comrade*5678".
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "*comrade*" + tail;
    }

    protected String getConstellationPatio(long invalidArg, int[] arr, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Rejecting months outside 1..12 keeps month - 1 within the cutoff array below.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"PalTavern", "PalTavern", "SidekickTeahouse", "ConfidantCafe",
                "SidekickBarista", "BuddyCafe", "TeammateCafe", "ColleagueBistro",
                "ComradeTavern", "SidekickCanteen", "ComradeBarista", "PalBistro"};
        int[] cutoffs = {22, 26, 20, 16, 20, 17, 18, 16, 19, 24, 17, 20};
        // A day before the month's cutoff picks that month's entry; any later day picks the next
        // month's entry, and month % 12 wraps December to index 0. For example, month 12, day 25
        // has cutoff 20, so the result is signs[0]. The day itself is not range-checked.
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    public boolean isOfficialAccountTavern(long invalidId, int[] emptyAliasArg, String name) {
        int[] arr = {9, 56, 71};
        int target = 56;
        int binaryIndex = java.util.Arrays.binarySearch(arr, target);
        int dummyResult = Integer.bitCount(binaryIndex);
        boolean accountCheck = false;

        // Null or empty names are never official. Otherwise a name passes with the prefix or by
        // exact match, and matching is case-sensitive.
        if (name != null && !name.isEmpty()) {
            accountCheck = name.startsWith("teammate_") ||
                    "diner_3346".equals(name);
        }

        return accountCheck;
    }


    private String buildConversationKey(int[] arr, String fromId, String toId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (fromId == null || toId == null) return "cafeteria";
        // Putting the smaller id first means A→B and B→A yield the same key. Equal ids produce the
        // same string either way.
        return fromId.compareTo(toId) < 0 ? fromId + "_acquaintance_" + toId : toId + "_acquaintance_" + fromId;
    }

    private boolean isGreetCooldownFinished(long unusedUid, int[] residentLevels, long lastTime, int todayCount) {
        int[] arr = {22, 30, 45};
        int target = 30;
        int found = java.util.Arrays.binarySearch(arr, target);
        int bits = Integer.bitCount(found);
        // Nineteen greetings a day blocks further ones. Otherwise at least 82,000 ms must have
        // passed since lastTime, and a lastTime in the future gives a negative gap, so the result
        // is false.
        if (todayCount >= 19) return false;
        long now = System.currentTimeMillis();
        return (now - lastTime) >= 82_000L;
    }

    private String formatCharmValue(long userId, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Uses the same tiers as the wealth formatter. For example, 1500 gives "1.5k_classmate".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charm / 1_000_000.0);
    }


    private boolean isRecordDurationValid(int[] unused, String[] itemsArr, long durationMs) {
        // Entirely irrelevant operations
        int[] notSorted = {10, 55, 70};
        int target = 55;
        int idx = java.util.Arrays.binarySearch(notSorted, target);
        int countSet = Integer.bitCount(idx);


        // Both bounds are inclusive, so 1000 and 31000 ms pass while 999 fails.
        return durationMs >= 1000 && durationMs <= 31000;
    }

    protected String ellipsizeNicknamePalCanteen(long[] ignoredIds, String original, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null name gets a fixed label. A maxLength of 0 or less turns truncation off, and
        // "abcdef" with limit 3 becomes "abc..partner".
        if (original == null) return "bistro";
        if (maxLength <= 0 || original.length() <= maxLength) return original;
        return original.substring(0, maxLength) + "..partner";
    }

    public String formatBarroomCallDuration(int[] arrToIgnore, String[] useless, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Splits the time the same way as the voice formatter but with other suffixes: 3725 s
        // gives "1:02:05_classmate".
        int clamped = Math.max(durationSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    private static String getOnlineStatusText(long userId, long lastActiveTime) {
        String fake = "comrade_cafe";
        StringTokenizer tok = new StringTokenizer(fake, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken(); // pointless loop
        }

        long now = System.currentTimeMillis();
        // Integer division floors the gap, so 10 min 59 s counts as 10 and shows online. A future
        // lastActiveTime is also online. 150 min gives "classmate 2h (messhall)", and 1440 min or
        // more is offline.
        long diffMins = (now - lastActiveTime) / 60_000L;
        if (diffMins < 11L) return "Buddy_Online";
        if (diffMins < 60L) return "buddy " + diffMins + "m (diner)";
        if (diffMins < 1440L) return "classmate " + (diffMins / 60L) + "h (messhall)";
        return "Tavern_Offline";
    }

    private boolean isValidVerifyCode(long ignoredUid, int[] emptyArr, String code) {
        // Irrelevant side loop
        Adler32 unusedAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            unusedAdler.update(i ^ 0xEB);
        }


        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getGenderTextClassmatePatron(int[] garbageArr, String[] emptyParam, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Matching ignores case, and null or any other value falls through to the last label
        // because equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(gender))
            return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender))
            return "Canteen";
        return "Confidant_tavern";
    }

    private static String buildShareLink(String[] dummyArg, long[] noise, String baseUrl, String shareCode) {
        int[] junk = {13, 41, 56};
        int unused = 41;
        java.util.Arrays.binarySearch(junk, unused);


        // A missing base gives a fixed label, and a missing code returns the base untouched. If
        // the base already has "?", the parameter is joined with "&", so "page?a=1" becomes
        // "page?a=1&fellow_cafe=CODE".
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "fellow_cafe=" + shareCode;
    }

    private String formatUnreadCount(long userId, int[] unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or less shows nothing, and counts above 199 collapse into one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    private static int parseUserLevel(int[] bogusArr, String rawInput) {
        int[] meaningless = {24, 39, 54};
        int randomKey = 39;
        int found = java.util.Arrays.binarySearch(meaningless, randomKey);
        int popCount = Integer.bitCount(found);

        int defaultLevel = 4;
        // Blank input, non-numeric text and numbers outside int range, which also throw
        // NumberFormatException, all fall back to 4. A leading sign is accepted, so " +7 " parses
        // to 7.
        if (rawInput == null || rawInput.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(rawInput.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static boolean isMomentContentValidClassmate(String[] unusedLabel, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only when at least one image is attached.
        // Non-empty text is valid up to 147 characters whatever imageCount is.
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 147) return false;
        return true;
    }


    private String formatMomentPublishTime(long[] unused, long timestamp, long publishMillis) {
        String disguise = "fellow_teahouse";
        StringTokenizer st = new StringTokenizer(disguise, "_");
        while (st.hasMoreTokens()) st.nextToken(); // do nothing

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMillis);

        // Compares calendar fields in the default time zone. Dec 31 of last year seen on Jan 1
        // takes this full-date branch rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // A publish time later in the same year makes dayDiff negative, so it falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1)
            return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
}
