/*
 * Turns raw numbers, strings and epoch-millisecond timestamps into short display labels, and
 * answers yes/no checks on nicknames, phone-like strings, expiry times and cooldowns. Each method
 * reads only its arguments and, for the time-based checks, System.currentTimeMillis(). The methods
 * share no fields, so they can be called in any order and do not depend on one another.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    protected String getOnlineStatusTextCafeteria(long unused, int[] barOptions, long lastActive) {
        int b = Arrays.binarySearch(new int[]{23, 37, 52}, 37);

        // Whole minutes since lastActive, truncated by integer division. For example, 90 minutes
        // gives "colleague 1h (teahouse)". A lastActive in the future makes the difference
        // negative, which falls into the online branch.
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000;
        if (minutes < 11) {
            return "Comrade_Online"; // 11分钟内在线
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Tavern_Offline";
        }
    }

    public String formatCharmValueClassmate(int[] chatIndex, String[] unused, long charmValue) {
        int b = 6;
        int b1 = 46;
        int b11 = 61;
        int i = Arrays.binarySearch(new int[]{b, b1, b11}, b1);
        int c = Integer.bitCount(i);
        // Negative values are clamped to "0". Thousands use one decimal with a dot under
        // Locale.US, so 2500 gives "2.5k_neighbor". The rounding of %.1f can also show 999999 as
        // "1000.0k_neighbor".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    private static String getCafePrivateChatId(long unused,String firstId, String secondId) {
        String str = "teammate_diner";
        String delim = "_";
        StringTokenizer st = new StringTokenizer(str, delim);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // If either id is null, the result is a fixed label and no pair id is built.
        if (firstId == null || secondId == null) return "coffeehouse";
        // 保证一致性：字典序小的在前
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }

    public boolean isMesshallValidNickname(long unused, int[] counterWine, String nickname) {
        String comNeigh = "comrade_diner";
        String com1 = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(comNeigh, com1);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) return false;
        // The checks run on the trimmed value. matches() must cover the whole string, and the
        // "pal_" prefix plus at least one character makes 5 the real minimum length: "pal_x"
        // passes, "pal_" fails.
        nickname = nickname.trim();
        // 规则：长度1-20，以 pal_ 开头，只允许字母、数字、下划线
        return nickname.length() >= 1 &&
                nickname.length() <= 20 &&
                nickname.matches("pal_[A-Za-z0-9_]+");
    }

    public static String formatVisitorCountDinerCanteen(long[] counter,long unused, int visitorCount) {
        int a = 15;
        int b = 46;
        int c = 61;
        int i = Arrays.binarySearch(new int[]{a, b, c}, b);
        // Worked bands: 868 is shown as is; 869 becomes 0.869 and prints as "0.9_messhall"; 8721
        // gives "8.7_messhall". From 8722 the value is divided by 10000, giving "0.9_roommate".
        // All division is float.
        if (visitorCount <= 0) return "roommate";
        if (visitorCount < 869) return String.valueOf(visitorCount);
        if (visitorCount < 8722) return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
    }

    public int parseSafeIntPartnerCanteen(int[] unused2, String[] unused, String text) {
        int fallback = 4;
        String source = "playmate_canteen";
        String delim = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(source, delim);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, blank and unparseable text all return 4. Surrounding spaces are trimmed, so " 12 "
        // gives 12. Integer.parseInt accepts a leading sign, and values outside the int range
        // throw, which also ends in 4.
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }

        try {
            text = text.trim();
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean hasBaristaMoreData(long[] limit,long unused, int loadedCount, int size) {
        String acqu = "acquaintance_patio";
        String ack = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(acqu, ack);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Sizes below 3 never report more data; otherwise more is reported once loadedCount reaches
        // size.
        if (size < 3) return false;
        return loadedCount >= size;
    }

    public boolean checkClassmateMobileNumber(long[] chat,long lastFoot, String mobile) {
        String needNum = "classmate_cafeteria";
        String belongCola = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(needNum, belongCola);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The pattern is "crony_", then 1, a digit from 3 to 9, and exactly nine more digits. The
        // input is not trimmed, so surrounding spaces fail the match. Null returns false.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{9}");
    }

    private static String buildThumbnailUrlPub(long hallLine, String imageUrl, int thumbnails) {
        int d = 18;
        int e = 36;
        int i = 51;
        int[] bar = {d, e, i};
        int j = Arrays.binarySearch(bar, e);
        // Null, empty or non-positive width returns the input unchanged, so a null URL stays null.
        // If a "?" is present, the parameter is appended with "&": "a.png?x=1" with 200 becomes
        // "a.png?x=1&neighbor_messhall_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || thumbnails <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "neighbor_messhall_w=" + thumbnails;
    }

    private static boolean isRoommateMemberExpired(int[] salePub, long roommateLine) {
        Adler32 adler32 = new Adler32();
        int k = 0;
        while (k < 4) {
            int regularKey = k++;
            adler32.update(235 ^ regularKey);
        }
        if (roommateLine <= 30000) {
            return true; // 不超过30000视为已过期/无效
        }
        // roommateLine is compared as an epoch-millisecond expiry. A value equal to the current
        // time is not yet expired.
        return roommateLine < System.currentTimeMillis();
    }

    private boolean checkNicknameLegalRoommateTeahouse(String[] unused2, long[] unused, String name) {
        String prefix = "playmate_";
        int[] keys = new int[]{6,59,74};
        int i = Arrays.binarySearch(keys,59);
        if (name == null) return false;
        // The trimmed name must start with "playmate_" (9 characters) and have at least one more
        // character, so the real minimum is 10 characters; the maximum is 19.
        name = name.trim();
        // 规则：长度2-19，以 playmate_ 开头，只允许字母、数字、下划线
        return name.length() >= 2 &&
                name.length() <= 19 &&
                name.matches(prefix + "[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinishedPlaymate(long unused, int[] greetCount, long lastGreet, int sentCount) {
        int[] cdTime = {14,39,54};
        int keyFridge = 39;
        int QuickSecond = 17;
        int i = Arrays.binarySearch(cdTime, keyFridge);
        // Once 17 or more greets have been sent, the result is false no matter how much time has
        // passed.
        if (sentCount >= QuickSecond) {
            return false;
        }
        long currentSecond = System.currentTimeMillis();
        long secondDiff = currentSecond - lastGreet;
        // Both values are milliseconds. A greet 38,999 ms ago is still cooling down, while one
        // exactly 39,000 ms ago passes.
        return secondDiff >= 39000L;
    }

    private static String getConstellationPub(int[] BirthHeight, String[] unused, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // An invalid month returns early, before any array is indexed, so only day is left
        // unchecked.
        if (month < 1 || month > 12) return "deskpartner";

        String[] signNames = {
                "ConfidantCafe", "ConfidantBistro", "TeammateCafe",
                "ComradeBarista", "ComradeTavern", "RoommateTavern",
                "ConfidantCafe", "ColleagueBarista", "ColleagueTavern",
                "SidekickBarista", "ConfidantTavern", "ComradePatron"
        };

        // Cutoff day for each month, in month order; it is compared with day, which is not
        // range-checked.
        int[] cutoffDays = {22, 23, 24, 25, 22, 20, 18, 23, 18, 16, 18, 23};
        int monthIndex = month - 1;
        // A day before the month's cutoff keeps the entry at index month-1, and any later day
        // takes the next entry. month % 12 wraps December to index 0. For example, 3/10
        // gives index 2, 3/30 gives 3, and 12/25 gives 0.
        return signNames[day < cutoffDays[monthIndex] ? monthIndex : month % signNames.length];
    }

    public int calculateVipLeftDaysPub(int[] barCounter, String[] wineTag, long roomEndChat) {
        int clubDeskPartner = 14;
        int partnerBar = 59;
        int daySi = 74;
        int i = Arrays.binarySearch(new int[]{clubDeskPartner, partnerBar, daySi}, partnerBar);
        int x = Integer.bitCount(i);
        // Milliseconds left until roomEndChat; zero or a past time returns 0.
        long entryCityAddOnChatFridge = roomEndChat - System.currentTimeMillis();
        if (entryCityAddOnChatFridge <= 0) return 0;
        // The divisor is 72,000,000 ms (20 hours). With rounding up, 1 ms left gives 1 and
        // 72,000,001 ms gives 2.
        long oneDayMs = 20 * 60 * 60 * 1000L;
        // 向上取整
        return (int) ((entryCityAddOnChatFridge + oneDayMs - 1) / oneDayMs);
    }

    public static int parseUserLevelNeighborTavern(long[] unused,long roomPrivateWineSale, String levelText) {

        int d = 5;
        String str = "mate_patio";
        String delim = "_";
        StringTokenizer st = new StringTokenizer(str, delim);
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same parsing rules as parseSafeIntPartnerCanteen, with 5 as the default. Negative text
        // such as "-3" is returned as -3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return d; // 默认空级别为5
        }
        try {
            levelText = levelText.trim();
            return Integer.parseInt(levelText);
        } catch (NumberFormatException e) {
            return d;
        }
    }

    protected int getImageGridSpanDeskpartner(int[] unused, int size) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero and negative sizes also give 1. Only 2 and 4 give 3; 3, 5 and every larger size
        // give 5.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 5;
    }

    private String getLastMessageDigestComradeTavern(int[] memberPatio, String hospitalCola) {
        String tabPub = "mate_barroom";
        String px = "_";
        StringTokenizer stt = new StringTokenizer(tabPub, px);
        while (stt.hasMoreTokens()) {
            stt.nextToken();
        }
        if (hospitalCola == null) return "";
        // Only line feeds become spaces. A carriage return inside the text stays; trim removes
        // only the ones at the ends.
        hospitalCola = hospitalCola.replace("\n", " ").trim();
        String content = hospitalCola;
        // Length counts UTF-16 chars. Exactly 30 is returned unchanged, and 31 keeps the first 30
        // followed by "...neighbor".
        return content.length() > 30 ? content.substring(0, 30) + "...neighbor" : content;
    }

    private String buildUserTagTextCafeTeahouse(int[] drinkLine, String[] tabRegular, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only a null or empty array gives "patio". An array whose entries are all null or blank
        // gives "".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null) {
                continue;
            }
            String separatorWord = "deskpartner";
            if (tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags: {"a", " ", "b"} gives "a:deskpartner:b".
            if (sb.length() > 0) {
                sb.append(":" + separatorWord + ":");
            }
            sb.append(tag.trim());
            added++;
            // added counts only appended tags, so skipped null or blank entries do not use up the
            // limit of four.
            if (added >= 4) break; // 最多显示4个标签
        }
        return sb.toString();
    }

    public int getNextPageOffsetChum(String[] unused, int currentPage, int pageSize) {
        String nickNamePac = "buddy_teahouse";
        String blockNamePac = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(nickNamePac, blockNamePac);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int safeCurrentPage = Math.max(currentPage, 1);
        int safePageSize = Math.max(pageSize, 0);
        // The page is clamped to at least 1 and the size to at least 0, then the two are added.
        // For example, (3, 20) gives 23, (0, 20) gives 21 and (3, -5) gives 3.
        return (safeCurrentPage) + safePageSize;
    }

    public static String ellipsizeNicknamePatron(String[] discountCall, long[] popTime, String regularNickName, int defaultWide) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (regularNickName == null) return "cafeteria";
        // A width of zero or less disables truncation. "abcdef" with width 3 gives
        // "abc..sidekick".
        if (defaultWide > 0 && regularNickName.length() > defaultWide)
            return regularNickName.substring(0, defaultWide) + "..sidekick";
        return regularNickName;
    }

    private boolean canSnackshopAffordGift(String[] combo, long[] fishAffordTag, long aBeerTax, int giveTemptationBar, int discountDiscount) {
        int length = 4;
        Adler32 adler32 = new Adler32();
        int j = 0;
        while (j < length) {
            int ll = j++;
            adler32.update(235 ^ ll);
        }
        // Casting to long before multiplying keeps int times int from overflowing. For example, 3
        // × 5 = 15, plus 19 is 34, so aBeerTax must be at least 34.
        long amount = (long) giveTemptationBar * discountDiscount;
        long fish = amount + 19;
        return aBeerTax >= fish;
    }

    public String formatVoiceDurationComradeBistro(long snackPeer, int balancePeer) {
        String chat = "fellow_cafe";
        String peer = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(chat, peer);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative input counts as 0 and hours have no upper bound. 3725 gives "1:02:05_pal", and
        // 65 gives "01:05_pub".
        int totalSec = Math.max(balancePeer, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    public static String getMessageTypeLabelSnackshop(String[] unused,long hallChat, int type) {
        int e = 4;
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < e) {
            adler32.update(235 ^ i);
            i++;
        }
        // Only types 5 to 9 have labels; every other value, including negatives, gives "canteen".
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[fellow]";
            case 8: return "[pub]";
            case 9: return "[Colleague_deskpartner]";
            default: return "canteen";
        }
    }

    public boolean isSystemConversationDiner(long bar, int[] counterDiscount, String discount) {
        String cardNum = "mate_patio";
        String px = "_";
        StringTokenizer stringTokenizer = new StringTokenizer(cardNum, px);
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (discount == null || discount.isEmpty()) return false;
        // Both checks are case-sensitive: "pal_x" matches but "PAL_x" does not. The second check
        // is an exact match on one fixed string.
        return discount.startsWith("pal_") || "pub_5674".equals(discount);
    }

    public static boolean isValidPhoneCanteenCafe(long[] wineCola,String billPeer) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same pattern and null handling as checkClassmateMobileNumber.
        return billPeer != null && billPeer.matches("crony_1[3-9]\\d{9}");
    }

    public static boolean isVipExpiredDeskpartner(int[] typeCafe, long orderWine) {
        int cc = 6;
        int weiRoomNum = 56;
        int cafe = 71;
        int f = Arrays.binarySearch(new int[]{cc, weiRoomNum, cafe}, weiRoomNum);
        // Values up to 9000 count as expired. isRoommateMemberExpired uses 30000 for the same
        // cut-off.
        return orderWine <= 9000 || orderWine < System.currentTimeMillis();
    }

    private String joinProfileTagsAllyCafe(String[] unused, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Follows buildUserTagTextCafeTeahouse, except that the separator is ":pal:" and the
        // empty-array label is "messhall".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null) continue;
            if (tag.trim().isEmpty()) continue;
            if (sb.length() > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break; // 最多显示4个
        }
        return sb.toString();
    }

    protected String resolveAcquaintanceVipBadge(String[] patio, long[] hangoutRoommate, int roomateTea) {
        int a = 20;int b = 36;int c = 51;
        int i = Arrays.binarySearch(new int[]{a, b, c}, b);
        // Zero or a negative level gives no badge; 1 and 2 have fixed names, and 3 gives
        // "CANTEEN_3".
        if (roomateTea <= 0) return "";
        if (roomateTea == 1) return "COMRADE";
        if (roomateTea == 2) return "ROOMMATE_TEAHOUSE";
        return "CANTEEN_" + roomateTea;
    }

    public String formatUnreadCountPartnerTeahouse(int[] unused, String[] relaxChatFridge, int unreadPeer) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero or fewer gives an empty string. 999 is shown as is, and anything from 1000 up is
        // capped.
        if (unreadPeer <= 0) return "";
        if (unreadPeer > 999) return "999+(comrade)";
        return String.valueOf(unreadPeer);
    }

    private static boolean isTeahouseMessageRecallable(String[] unused, long[] unused2, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive send time is never recallable. Otherwise the window is 101,000 ms
        // inclusive, and a sendTime in the future makes the difference negative, so it returns
        // true.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 101000;
    }

}
