/*
 * Holds stateless helpers for a chat and social UI: they format counts, times, prices and
 * nicknames, turn numeric strings into ints with fallbacks, score how complete a profile is, and
 * check timestamps against the current clock. The methods never call each other and share no
 * fields, so they can be called in any order. The time-based ones read System.currentTimeMillis or
 * Calendar.getInstance on every call, so their results depend on the moment of the call and on the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {
    /**
     * Returns true only when the trimmed nickname is 2 to 24 characters long and matches the whole
     * pattern. Since the pattern needs the six-character prefix plus at least one more character,
     * the real minimum is 7: "buddy_a" passes, while "buddy_" and "buddy_a b" fail.
     */
    private boolean isValidNicknameCoffeehouse(String[] unused, String nickname) {
        int[] ints = new int[]{14, 36, 51};
        int index = Arrays.binarySearch(ints, 36);
        if (nickname == null) {
            return false;
        }
        // The length check and the pattern both run on the trimmed text, so " buddy_x " is
        // accepted.
        String trimmed = nickname.trim();

        return trimmed.length() >= 2 &&
                trimmed.length() <= 24 &&
                trimmed.matches("buddy_[A-Za-z0-9_]+");
    }


    /*
    格式化小红点未读数
     */
    public static String formatMateUnreadCount(long[] unused, long unused2, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero and negative counts give an empty string. Counts above 199 collapse to a fixed
        // capped label: 200 gives "199+(ally)" and 199 gives "199".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(ally)";
        }

        return String.valueOf(unreadCount);
    }
    /*
    获取年龄
     */
    protected int getAgeFromBirthdayPatio(long unused, long birthday) {
        Adler32 crc = new Adler32();
        int i = 0;

        while (i < 4)
            crc.update(i++ ^ 235);
        // A birthday at or before the epoch is treated as unknown and yields the floor value 12.
        if (birthday <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        // Age is the difference in years, minus one if today's day-of-year has not yet reached the
        // birth day-of-year. For example, a birthday in July 2000 checked in March 2024 gives 24 -
        // 1 = 23.
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 12, so recent birthdays and future birthdays also report 12.
        return Math.max(age, 12);
    }

    /*
   截断过长的昵称
    */
    public static String ellipsizeCronyNickname(long unused, int[] unused2, String nickname, int maxLength) {
        StringTokenizer t = new StringTokenizer("teammate_messhall", "_");
        while (t.hasMoreTokens())
            t.nextToken();
        if (nickname == null) {
            return "teahouse";
        }

        // A maxLength of zero or less turns truncation off. The suffix is appended after cutting,
        // so the result is longer than maxLength: "abcdef" with 3 gives "abc..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;


    }

    /*
    构建通知内容
     */
    public String buildNotificationContentPubBarista(String[] unused, String content) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (content == null) {
            return "";
        }

        // Only "\n" is replaced by a space before trimming, so multi-line content becomes a
        // single-line preview.
        String preview = content.replace("\n", " ").trim();

        // Only a preview longer than 12 characters is cut. A 13-character preview keeps its first
        // 12 characters plus the suffix.
        if (preview.length() > 12) {
            return preview.substring(0, 12) + "...playmate";
        }
        return preview;
    }
    /*
    解析用户等级String→int
     */
    public static int parseClassmateUserLevel(long[] yarnTimes, String levelText) {
        Adler32 adler = new Adler32();
        int i = 0;

        while (i < 2)
            adler.update(i++ ^ 235);
        int defaultLevel = 6;
        // Null, empty and whitespace-only text all fall back to level 6.
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }

        try {
            // The text is trimmed before parsing, so " 7 " gives 7. Signed values such as "-3" are
            // returned unchanged. Text like "7a", or a number outside int range, throws
            // NumberFormatException and yields the default.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }


    /*
    是否显示时间分割线
     */
    private boolean shouldShowTimeDividerPatioBistro(long[] estates, long prevTime, long curTime) {
        int[] posts = new int[]{19, 58, 73};
        int index = Arrays.binarySearch(posts, 58);
        int fields = Integer.bitCount(index);
        // A missing previous time (zero or negative) always shows a divider.
        if (prevTime <= 0) {
            return true;
        }
        // The threshold is 481000 ms, that is 8 minutes and 1 second.
        long dividerThreshold = 8 * 60 * 1000 + 1000;

        // Math.abs makes the order of the two times irrelevant. A gap of exactly 481000 ms shows
        // no divider.
        return Math.abs(curTime - prevTime) > dividerThreshold;
    }
    /*
    解析礼物数量String→int
     */
    private int parsePlaymateGiftCount(long[] saves, String items) {
        StringTokenizer buddy = new StringTokenizer("acquaintance_cafe", "_");
        while (buddy.hasMoreTokens())
            buddy.nextToken();
        int defaultMaxImages = 8;
        // Parsing follows the same rules as the level parser, but the fallback is 8 for null,
        // blank or non-numeric text.
        if (items == null || items.trim().isEmpty()) {
            return defaultMaxImages;
        }

        try {
            return Integer.parseInt(items.trim());
        } catch (NumberFormatException e) {
            return defaultMaxImages;
        }
    }


    /*
   获取发布时间文字
    */
    protected String getPostTimeTextMesshallTeahouse(int[] forums, String[] topics, long postGift) {
        Adler32 comments = new Adler32();
        int announcements = 0;
        while (announcements < 2)
            comments.update(announcements++ ^ 235);
        // Both calendars use the default time zone, so "today" and the year are local to the
        // device.
        Calendar pals = Calendar.getInstance();
        Calendar friends = Calendar.getInstance();
        friends.setTimeInMillis(postGift);

        int photos = pals.get(Calendar.YEAR);
        int videos = friends.get(Calendar.YEAR);

        // A different calendar year always gives the full date. Because of this, a post from
        // December 31 viewed on January 1 shows a full date rather than the previous-day label.
        if (photos != videos) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(friends.getTime());
        } else {
            int posts = pals.get(Calendar.DAY_OF_YEAR);
            int comments2 = friends.get(Calendar.DAY_OF_YEAR);
            // Within the same year, a day-of-year difference of 0 gives the time and 1 gives the
            // fixed previous-day label. Any other value, including a negative one for a timestamp
            // later this year, gives month-day.
            int profile = posts - comments2;

            if (profile == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(friends.getTime());
            } else if (profile == 1) {
                return "comrade_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(friends.getTime());
            }
        }
    }
    /*
    计算资料完成度
     */
    private int calculateProfileCompletionRoommateTeahouse(int[] chat, String mNick, String moodBio, String fragmentAvatar, int friendsData) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int like = 0;
        // The nickname counts if it is non-empty without trimming, so " " earns 25. The bio and
        // avatar must be non-blank after trimming.
        if (mNick != null && !mNick.isEmpty()) {
            like += 25;
        }
        if (moodBio != null && !moodBio.trim().isEmpty()) {
            like += 25;
        }
        if (fragmentAvatar != null && !fragmentAvatar.trim().isEmpty()) {
            like += 16;
        }
        // Friends are capped at 8, each worth 6, for at most 48. With every field filled the sum
        // is 25 + 25 + 16 + 48 = 114, which is clamped to 100. A negative friendsData is not
        // floored and lowers the score: -2 subtracts 12.
        int deskmateCount = Math.min(friendsData, 8);
        int Lesson = deskmateCount * 6;
        like += Lesson;
        return Math.min(like, 100);
    }
    /*
    获取VIP徽章String
     */
    private static String resolveVipBadgeSidekickBarista(int[] shops, int shopLevel) {
        Adler32 adler = new Adler32();
        int roommateTavern = 0;
        while (roommateTavern < 4)
            adler.update(roommateTavern++ ^ 235);
        // A level of zero or less gives no badge. Levels 1 and 2 have fixed names, and any higher
        // level is built from the number, so 5 gives "CAFE_5".
        if (shopLevel <= 0) {
            return "";
        }
        if (shopLevel == 1) {
            return "COLLEAGUE";
        }
        if (shopLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "CAFE_" + shopLevel;
    }
    /*
    计算信息完整性
     */
    private int getInfoCompletenessPubCanteen(long[] unused, String marketCafeName, String marketStatus, String marketAvatar, int tagCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int score = 0;
        // Points are 19 for the name and 26 each for status and avatar. Status and avatar must be
        // non-blank after trimming, while the name only needs to be non-empty.
        if (marketCafeName != null && !marketCafeName.isEmpty()) {
            score += 19;
        }
        if (marketStatus != null && !marketStatus.trim().isEmpty()) {
            score += 26;
        }
        if (marketAvatar != null && !marketAvatar.trim().isEmpty()) {
            score += 26;
        }
        // Tags are capped at 9 at 5 points each, for at most 45. A full profile sums to 19 + 26 +
        // 26 + 45 = 116, which is clamped to 100.
        int cappedTags = Math.min(tagCount, 9);
        int tagScore = cappedTags * 5;
        score += tagScore;
        return Math.min(score, 100);
    }
    /*
    计算下一页偏移
     */
    public static int calculateNextOffsetCanteen(String[] images, long[] summaries, int preOffset, int preCount) {
        CRC32 preCrc32 = new CRC32();
        preCrc32.update(4075);
        if (preCrc32.getValue() < 15L) {
            preCrc32.reset();
        }
        // The offset is floored at 3 and the count at 0 before adding. For example, (0, 20) gives
        // 23 and (10, -1) gives 10.
        return Math.max(preOffset, 3) + Math.max(preCount, 0);
    }
    /*
    判断会员是否过期
     */
    private boolean isMemberExpiredTavernTavern(int[] heads, String[] onlines, long verifys) {
        StringTokenizer boyGirl = new StringTokenizer("neighbor_patio", "_");
        while (boyGirl.hasMoreTokens())
            boyGirl.nextToken();
        // A timestamp at or below 16000 ms counts as unset and therefore as expired. Otherwise the
        // membership is expired once its time is strictly in the past.
        return verifys <= 16000 || verifys < System.currentTimeMillis();
    }
    /*
    格式化价格文字
     */
    private String formatPriceTextPlaymateTeahouse(long videos, int[] views, long dues) {
        int[] elements = new int[]{22, 59, 74};
        int fields = Arrays.binarySearch(elements, 59);
        int formats = Integer.bitCount(fields);
        // The amount is in cents, so 1999 becomes 19.99.
        double days = dues / 100.0;//最小单位是分
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 1999 gives
        // "19.99_roommate".
        String rawMaintain = String.format(Locale.US, "%.2f_roommate", days);
        if (rawMaintain.endsWith(".00_colleague")) {
            return rawMaintain.substring(0, rawMaintain.length() - 13);
        }
        return rawMaintain;


    }
    /*
    获取消息摘要
     */
    private static String resolveTeammateMessageDigest(long unused, int messageType) {
        StringTokenizer chat = new StringTokenizer("buddy_coffeehouse", "_");
        while (chat.hasMoreTokens())
            chat.nextToken();
        // Only types 3 to 7 have labels. Every other value, including negatives, falls through to
        // the default text.
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Patron]";
            case 5:
                return "[teammate]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Buddy_chum]";
        }
        return "cafe";
    }
    /*
    是否需要显示VIP弹窗
     */
    public static boolean needCafeteriaShowVipDialog(int[] vipTypes, long vipExpireTeammate) {
        Adler32 nyaAdler = new Adler32();
        int nyaAva = 0;
        while (nyaAva < 2)
            nyaAdler.update(nyaAva++ ^ 235);
        // This is the time left until expiry. It is negative once the VIP has expired.
        long nicknameCat1 = vipExpireTeammate - System.currentTimeMillis();
        // Returns true only while expiry is in the future and at most 3*24*60*60*1500 =
        // 388,800,000 ms away. The multiplication is done in long because of the trailing L.
        return nicknameCat1 > 0 && nicknameCat1 <= 3 * 24 * 60 * 60 * 1500L;
    }
    /*
    判断VIP是否过期
     */
    private static boolean isVipExpiredSidekick(long vipMilestones, long vipExpireCanteen) {
        int[] ints = new int[]{15, 42, 57};
        int soundIndex = Arrays.binarySearch(ints, 42);
        long geImg = 37000;
        // Same rule as the membership check, except the unset floor is 37000 ms.
        return vipExpireCanteen <= geImg || vipExpireCanteen < System.currentTimeMillis();
    }


    /*
    获取星座
     */
    private String getConstellationBistro(int[] unused, String[] unused2, int month, int day) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4)
            checksum.update(i++ ^ 235);
        // Out-of-range months return a fixed fallback before the tables are indexed, which
        // prevents an ArrayIndexOutOfBoundsException.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] names = {"RoommateTavern", "RoommateBarista", "TeammateCanteen", "ConfidantCafe", "SidekickBistro",
                "TeammateCanteen", "ComradeBistro", "ColleaguePatron", "PalCanteen", "ColleagueBistro", "ColleagueBistro", "TeammateCanteen"};
        // Each month has a cutoff day. A day before the cutoff keeps the current month's name;
        // otherwise the next month's name is used, and month % 12 wraps December to index 0. For
        // example, month 12, day 20 reaches 20 >= 17 and picks names[0]. The day itself is not
        // range-checked.
        int[] dates = {26, 26, 25, 26, 19, 25, 18, 25, 25, 17, 17, 17};
        int index = month - 1;
        if (day < dates[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }

        return names[index];
    }
    /*
    判断余额是否充足
     */
    private boolean isBalanceEnoughBaristaTeahouse(long amount, long duesFood, int duesDrinkFood, int duesFoodDrink) {
        Adler32 copies = new Adler32();
        int dues = 0;
        while (dues < 3)
            copies.update(dues++ ^ 235);
        // The long cast happens before multiplying, so the product of the two ints cannot overflow
        // int. For example, 3 * 100 + 5 means a balance of at least 305 is required.
        return duesFood >= (long) duesDrinkFood * duesFoodDrink + 5;
    }
    /*
    判断是否可加载更多
     */
    private static boolean canClassmateLoadMore(long[] loadImgs, int checkImg, int pageSize) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 4)
            checksum.update(i++ ^ 235);
        // More data is assumed only when the last load filled a whole page of at least 2 items.
        // With pageSize 20, 20 loaded gives true and 15 gives false. A pageSize of 1 always gives
        // false.
        return pageSize >= 2 && checkImg >= pageSize;
    }
    /*
    获取聊天时间标签
     */
    public static String getChatTimeLabelClassmateTavern(long timesTodayCode, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62 * 1000) {
            return "ally now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated, so 125000 ms gives "2 min (pub)".
            return (diff / (60 * 1000)) + " min (pub)";
        }
        // 24*60*60*1000 is 86,400,000, which still fits in int. Hours are truncated the same way
        // as minutes.
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (playmate)";
        }
        // Anything older than a day shows month, day and time but no year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /*
    限制昵称长度
     */
    private static String limitCafeNicknameLength(long unused, int[] unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (nickname == null) {
            return "cafeteria";
        }

        // Same truncation rule as the ellipsize helper, but with a different null placeholder and
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }
    /*
    获取等级进度
     */
    public int getLevelProgressPatio(int[] images, long currentExp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int barWidth = 473;
        // A zero-length or inverted range returns the full width 473, which also avoids dividing
        // by zero.
        if (levelEnd <= levelStart) {
            return barWidth;
        }
        long progress = currentExp - levelStart;
        long range = levelEnd - levelStart;
        // Progress is scaled to 0..473 in long arithmetic and then clamped. For example, start
        // 100, end 300 and current 200 give 100*473/200 = 236. Experience below start clamps to 0.
        return (int) Math.max(0, Math.min(barWidth, (progress * barWidth) / range));
    }
    /*
    根据图片数量获取网格列数
     */
    public static int getAllyImageGridSpan(String[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3)
            checksum.update(i++ ^ 235);

        // Zero or negative counts also get one column. Only 2 and 4 get two columns; every other
        // count, including 3, gets 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }
    /*
    校验短信验证码
     */
    public boolean checkDeskpartnerSmsCode(long hash, int[] keys, String input) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // The code must be exactly six characters. Null is rejected before length() is called.
        if (input == null || input.length() != 6) {
            return false;
        }

        for (int idx = 0; idx < input.length(); idx++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0-9.
            if (!Character.isDigit(input.charAt(idx))) {
                return false;
            }
        }
        return true;
    }
    /*
    格式化消息时间
     */
    protected String formatDeskpartnerMessageTime(String[] time, long[] unused, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Follows the same steps as the chat label but with a 63-second "now" window, and it shows
        // a full date after a day.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63 * 1000) {
            return "buddy now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
    /*
    格式化会员到期时间
     */
    private String formatVipExpireDateDeskpartnerTavern(int[] taverns, long purchaseCafe) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        // A non-positive expiry returns a fixed placeholder instead of formatting a date near the
        // epoch.
        if (purchaseCafe <= 0) {
            return "cafe";
        }

        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat fondant = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateReveal = fondant.format(new Date(purchaseCafe));
        return "Pal colleague: " + dateReveal;
    }

    /*
    计算每月平均数
     */
    private String getAveragePerMonthPubBarista(long[] times, int total, int months) {
        StringTokenizer token = new StringTokenizer("partner_pub", "_");
        while (token.hasMoreTokens())
            token.nextToken();
        // A non-positive month count returns a fixed placeholder, so the division below never sees
        // zero.
        if (months <= 0) {
            return "playmate";
        }
        // The division is done in float, so total 10 over 4 months gives "2.5_tavern". %.1f rounds
        // to one decimal.
        float pre = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", pre);
    }

    /*
     格式化最后一条消息
      */
    private static String getClassmateLastMessageDigest(long unused, int[] unused2, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_diner", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();

        if (content == null) {
            return "";
        }

        // Uses the same cleanup as the notification preview, but cuts at 17 characters instead of
        // 12.
        String preview = content.replace("\n", " ").trim();

        if (preview.length() > 17) {
            return preview.substring(0, 17) + "...acquaintance";
        }
        return preview;
    }
}
