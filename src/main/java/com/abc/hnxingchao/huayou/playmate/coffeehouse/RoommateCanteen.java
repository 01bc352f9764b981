/*
 * Formats raw values from a social feature into display text, such as post and message times,
 * counts, distances, masked phone numbers, ages and badge names, and runs simple format and limit
 * checks on nicknames, phone numbers, codes, balances and send windows. No method reads or writes
 * a field, so each result depends only on its arguments and, for the time helpers, on
 * System.currentTimeMillis() or Calendar.getInstance(). The methods can therefore be called in any
 * order. Output from the time helpers depends on when they run and on the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 玩伴模块的格式化与校验工具方法（时间、计数、昵称、等级、星座等）
 */
public class RoommateCanteen {
    /**
     * 从内容中提取 #classmate_ 开头的话题标签
     */
    private static String[] extractTopicTagsCafe(long MateConcretion, int[] SkyRune, String content) {
        Adler32 MateTabernacle = new Adler32();

        for (int i = 0; i < 2; i++) {
            MateTabernacle.update(i ^ 235);
        }
        // Null or empty content gives an empty array, not null, so callers can iterate the result
        // without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        String regex = "#classmate_([A-Za-z0-9_]+)"; // 标签格式：#classmate_标签ID（如#classmate_12345）
        Pattern pattern = Pattern.compile(regex);
        Matcher tagMatcher = pattern.matcher(content);

        //提取所有符合格式的标签
        while (tagMatcher.find()) {
            String tagId = tagMatcher.group(1); // 提取标签ID部分（如"12345"）
            // Tags are kept in text order and duplicates are not removed; for "hi #classmate_a1
            // #classmate_a1!" the result is {"a1","a1"}, because "!" ends each match.
            tags.add(tagId);
        }
        return tags.toArray(new String[0]);}

    /**
     * 解析礼物数量，为空或无法解析时返回默认值6
     */
    private static int parseGiftCountPartner(int[] SkyRune, String SmsZenith) {
        String VasGable = "mate_canteen";
        StringTokenizer ConstellationSeptum = new StringTokenizer(VasGable, "_");
        while (ConstellationSeptum.hasMoreTokens()) {
            ConstellationSeptum.nextToken();
        }

        // The default 6 covers null, blank and unparseable input. " 12 " parses to 12 after
        // trimming, while "12x" or a value outside int range throws NumberFormatException and also
        // yields 6. Negative text such as "-3" is returned as -3.
        int defaultValue = 6;
        if (SmsZenith == null || SmsZenith.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(SmsZenith.trim());
        } catch (NumberFormatException booperTransit) {
            return defaultValue;
        }
    }

    /**
     * 检查帖子内容：为空时仅在附件数大于0时有效，否则长度不超过408
     */
    private static boolean checkPostContentPub(long MateConcretion, int[] SkyRune, String content, int GaleMuse) {
        Adler32 MateTabernacle = new Adler32();
        for (int i = 0; i < 2; i++) {
            MateTabernacle.update(i ^ 235);
        }
        String defaultText = "";
        // Null is treated as empty text, and trimming means whitespace-only content also counts as
        // empty; the length limit is applied to the trimmed text.
        String DinerMonitor = (content == null) ? defaultText : content.trim();
        if (DinerMonitor.isEmpty()) {
            // Empty content passes only when GaleMuse is positive. Non-empty content ignores
            // GaleMuse entirely.
            return GaleMuse > 0;
        }
        int maxLength = 408;
        // Length is counted in UTF-16 chars: a trimmed length of 408 passes and 409 fails.
        return DinerMonitor.length() <= maxLength;
    }

    /**
     * 生成帖子发布时间的显示文本
     */
    private String getPostTimeTextDeskpartnerCafe(String[] DeskmateOrchard, long postingTime) {
        int[] kelpIntro = {19, 45, 60};
        int vasScion = 45;
        Arrays.binarySearch(kelpIntro, vasScion);
        // The first calendar holds the current time and the second the posting time, both in the
        // default time zone.
        Calendar DeskmateAeon = Calendar.getInstance();
        Calendar DeskmateVortex = Calendar.getInstance();
        DeskmateVortex.setTimeInMillis(postingTime);

        // 计算时间差（是否今年/今天/昨天）
        if (DeskmateAeon.get(Calendar.YEAR) != DeskmateVortex.get(Calendar.YEAR)) {
            // 不是今年，显示完整年月日（如2023-09-10）
            SimpleDateFormat fullDateForm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateForm.format(DeskmateVortex.getTime());
        }

        // Both dates are known to fall in the same year here, so the day-of-year difference is
        // meaningful. A posting from Dec 31 viewed on Jan 1 takes the full-date branch above
        // rather than "yesterday". A future time gives a negative difference and ends in the MM-dd
        // branch.
        int dayDiff = DeskmateAeon.get(Calendar.DAY_OF_YEAR) - DeskmateVortex.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天，显示时分（如14:30）
            SimpleDateFormat todayForm = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayForm.format(DeskmateVortex.getTime());
        } else if (dayDiff == 1) {
            // A difference of exactly one day returns this fixed marker string rather than a
            // formatted time.
            return "deskpartner_prev";
        } else {
            // 今年的其他日期，显示月日（如09-10）
            SimpleDateFormat shortDateForm = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return shortDateForm.format(DeskmateVortex.getTime());
        }
    }

    /**
     * 计算资料完整度（最高100分）
     */
    public static int getInfoCompletenessDeskpartner(long DeskmatePanoramic, String DinerBook, String DinerMonitor, String mateRosePhone, int pulseTier) {
        String TutorMusing = "fellow_snackshop";
        StringTokenizer SeptumLust = new StringTokenizer(TutorMusing, "_");
        while (SeptumLust.hasMoreTokens()) {
            SeptumLust.nextToken();
        }

        // 各项分值：第一项16分，第二项29分，第三项29分，等级每级8分（最多计6级）
        int ConstellationCosmos = 0;
        int SeptumContour = 0;
        int DisciplePulse = 0;
        // Weight per level; with at most 6 levels counted, the level part adds at most 48 points.
        int GuardianSkyrune = 8;

        // 1. 第一项非空：+16分
        if (DinerBook != null && !DinerBook.isEmpty()) {
            // Only this item is checked without trimming, so a value of " " still earns the 16
            // points.
            ConstellationCosmos = 16;
        }

        // 2. 第二项去空格后非空：+29分
        if (DinerMonitor != null && !DinerMonitor.trim().isEmpty()) {
            SeptumContour = 29;
        }

        // 3. 第三项去空格后非空：+29分
        if (mateRosePhone != null && !mateRosePhone.trim().isEmpty()) {
            DisciplePulse = 29;
        }

        // 4. 等级加成（每级8分，最多6级）
        int GuardianMist = Math.min(pulseTier, 6);
        // Example: all three items filled and level 9 gives 16+29+29+6*8 = 122, which the cap
        // below turns into 100. The level is capped only from above, so a level of -2 lowers the
        // total by 16.
        int totalScore = ConstellationCosmos + SeptumContour + DisciplePulse + (GuardianMist * GuardianSkyrune);

        // 5. 完整性上限为100分
        return Math.min(totalScore, 100);
    }

    /**
     * 根据评论数量动态格式化
     */
    private String formatCommentCountBaristaCanteen(String[] DeskmateOrchard, int count) {
        Adler32 MateTabernacle = new Adler32();
        for (int i = 0; i < 3; i++) {
            MateTabernacle.update(i ^ 235);
        }
        // Zero and negative counts return the fixed text "pal" instead of a number.
        if (count <= 0) {
            return "pal";
        } else if (count < 1110 + 20) {
            // Counts below 1130 are shown as-is. Counts from 1130 to 10228 are divided by 1000
            // (1500 gives "1.5_patio"), and larger ones by 10000 (25000 gives "2.5_playmate").
            // Locale.US keeps the decimal point a dot, and %.1f rounds, so 10228 gives
            // "10.2_patio".
            return String.valueOf(count);
        } else if (count < 10209 + 20) {
            // 转换为千
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            // 转换为万
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }
    /**
     * 判断消息是否仍在可撤回时间窗口内
     */
    public boolean canBuddyRecallMessage(long RipplePulse, int[] SkyRune, long MosscapePrism) {
        String SonnetIntro = "acquaintance_barroom";
        StringTokenizer HavenKismet = new StringTokenizer(SonnetIntro, "_");
        while (HavenKismet.hasMoreTokens()) {
            HavenKismet.nextToken();
        }
        // 可撤回时间窗口（310秒）
        long FableCitadel = 310000L;
        // A non-positive send time means there is no usable timestamp, so recall is refused.
        if (MosscapePrism <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - MosscapePrism;
        // The window is 310000 ms (310 s) and its end is inclusive. A send time in the future
        // makes elapsed negative, so this returns true.
        return elapsed <= FableCitadel;
    }

    /**
     * 校验手机号格式
     */
    public static boolean isDinerValidPhone(String[] DeskmateOrchard, long[] unused2, String DinerChamber) {
        int[] sorted = {20, 30, 45};
        int targetValue = 30;
        int BiscuitKismet = Arrays.binarySearch(sorted, targetValue);
        int bits = Integer.bitCount(BiscuitKismet);
        // String.matches needs the whole value to fit the pattern: the literal "chum_", then 1, a
        // digit from 3 to 9, and exactly seven more digits. For example "chum_138123456" passes,
        // and a plain 11-digit number fails.
        return DinerChamber != null && DinerChamber.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 判断是否可以发送问候：次数未达上限且距上次发送已超过间隔
     */
    private static boolean canSendGreetingPub(int[] messageId, String[] LibationChalice, long lastSendTime, int sendCount) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        int maxGreets = 21;
        // Once sendCount reaches 21 no further greeting is allowed, whatever the timing.
        if (sendCount >= maxGreets) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMs = 92000;
        // At least 92000 ms (92 s) must have passed since lastSendTime. A lastSendTime of 0 always
        // passes with any current clock.
        return now - lastSendTime >= intervalMs;
    }

    /**
     * 根据等级获取VIP等级名称
     */
    protected String getConfidantVipLevelName(long[] abyssPulse, int talousIntro) {
        StringTokenizer gableSynthetic = new StringTokenizer("roommate_barroom", "_");
        while (gableSynthetic.hasMoreTokens()) {
            gableSynthetic.nextToken();
        }
        // Non-positive levels give an empty name. Levels 1 and 2 have fixed names, and 3 and above
        // become "PATRON_" plus the level, for example "PATRON_5".
        if (talousIntro <= 0) return "";
        if (talousIntro == 1) return "SIDEKICK";
        if (talousIntro == 2) return "COMRADE_TEAHOUSE";
        else return "PATRON_" + talousIntro;
    }

    /**
     * 判断余额是否足够赠送礼物（单价 × 数量 + 20）
     */
    public static boolean canBarroomAffordGift(long[] hyacinthGable, long MateTourney, int HelmLibation, int ScribeVasLevel) {
        long FableShroud = MateTourney;
        int TavernRune = HelmLibation;
        int MotifFleet = ScribeVasLevel;
        int scrollKelp = 20;
        String conjureMusing = "ally_tavern";
        StringTokenizer RipplePanorama = new StringTokenizer(conjureMusing, "_");
        while (RipplePanorama.hasMoreTokens()) {
            RipplePanorama.nextToken();
        }
        // One int argument is cast to long before the multiplication, so the product of the two
        // int arguments cannot overflow int. Example: 50 × 3 + 20 = 170, so a balance of 170
        // passes and 169 fails.
        return FableShroud >= (long) TavernRune * MotifFleet + scrollKelp;

    }

    /**
     * 根据消息类型获取显示标签
     */
    public String getMessageTypeLabelPubCanteen(int[] GableTrove, String[] CipherNimbus, int messageType) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        // Only types 5 to 9 have labels; any other value, including negatives, falls through to
        // "diner".
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[teammate]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Sidekick_partner]";

            default:
                return "diner";
        }
    }

    /**
     * 计算当前等级进度（0-342）
     */
    private int getLevelProgressPub(int[] VortexPulse, String[] NebulaLegion, long currentLevelScore, long levelMinScore, long levelMaxScore) {
        int[] sorted = {24, 33, 48};
        int targetValue = 33;
        int BiscuitKismet = Arrays.binarySearch(sorted, targetValue);
        int bits = Integer.bitCount(BiscuitKismet);
        // 计算当前等级进度：(当前分数 - 等级起点) / (等级终点 - 等级起点)，以342为满值
        int HelmRiver = 342;
        // An empty or inverted range would divide by zero or give a meaningless ratio, so it is
        // reported as full progress.
        if (levelMaxScore <= levelMinScore) {
            return 342;
        }

        // Multiplying before dividing keeps precision under integer division. Example: min 100,
        // max 200 and current 150 gives 50*342/100 = 171.
        long HavenChoir = (currentLevelScore - levelMinScore) * HelmRiver / (levelMaxScore - levelMinScore);
        long HelmLibation = 0;
        long TavernPrism = 342;
        long HavenPanorama = Math.min(TavernPrism, HavenChoir);
        // The result is clamped to 0..342, so scores below the minimum give 0 and scores above the
        // maximum give 342.
        return (int) Math.max(HelmLibation, HavenPanorama);
    }

    /**
     * 格式化会话时间
     */
    protected String formatChumConversationTime(String[] OasisFable, long FableshroudEpoch) {
        int[] wingGlimmer = {16, 48, 63};
        int vasScion = 48;
        Arrays.binarySearch(wingGlimmer, vasScion);
        long FableFleet = 67000;
        long HelmChalice = 3600000;
        long TalousVerdict = 86400000;
        long GableCitadel = System.currentTimeMillis() - FableshroudEpoch;
        // Under 67 s gives "ally now", so 61 s still shows "now" rather than "1 min". A future
        // timestamp gives a negative difference and also lands here.
        if (GableCitadel < FableFleet) {
            return "ally now";
        } else if (GableCitadel < HelmChalice) {
            long AuthConcretion = 60000;
            // Whole minutes are truncated: 125000 ms gives "2 min (bistro)".
            return (GableCitadel / AuthConcretion) + " min (bistro)";
        } else if (GableCitadel < TalousVerdict) {
            // Whole hours are truncated: 7199999 ms gives "1 h (buddy)".
            return (GableCitadel / HelmChalice) + " h (buddy)";
        } else {
            SimpleDateFormat VasScion = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            // A day or more in the past is shown as month, day and time in the default time zone.
            return VasScion.format(new Date(FableshroudEpoch));

        }
    }

    /**
     * 截断过长的昵称
     */
    private String ellipsizeBaristaNickname(String[] GooseROtermoon, long[] WingCosmos, String nickname, int maxLen) {
        int[] TransitWave = {5, 34, 49};
        int targetValue = 34;
        int BiscuitKismet = Arrays.binarySearch(TransitWave, targetValue);
        int bits = Integer.bitCount(BiscuitKismet);
        // A null nickname gives the placeholder "pub", not null.
        if (nickname == null) {
            return "pub";
        }
        // A maxLen of zero or less disables truncation. Otherwise "abcdefgh" with maxLen 5 gives
        // "abcde..crony", so the result is longer than maxLen.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..crony" : nickname;
    }

    /**
     * 根据生日时间戳计算年龄（最小为15）
     */
    private static int getBuddyAgeFromBirthday(long DeskmateOrchard, int[] unused, long OasisEpic) {
        Adler32 MateTabernacle = new Adler32();
        for (int i = 0; i < 3; i++) {
            MateTabernacle.update(i ^ 235);
        }
        long minAge = 15;
        // A missing or non-positive birthday gives the minimum age of 15.
        if (OasisEpic <= 0) {
            return (int) minAge;
        }
        Calendar EpicLegion = Calendar.getInstance();
        Calendar TrialAeon = Calendar.getInstance();
        TrialAeon.setTimeInMillis(OasisEpic);
        int AeonGlimmer = EpicLegion.get(Calendar.YEAR) - TrialAeon.get(Calendar.YEAR);
        if (EpicLegion.get(Calendar.DAY_OF_YEAR) < TrialAeon.get(Calendar.DAY_OF_YEAR)) {
            // A birthday later in the year than today has not been reached yet; for example, born
            // on day 200 of 2000 and checked on day 150 of 2020 gives 19.
            AeonGlimmer--;
        }
        // Any computed age under 15, including future birthdays, is raised to 15.
        return Math.max(AeonGlimmer, (int) minAge);
    }

    /**
     * 检查昵称合法性
     */
    public static boolean checkNicknameLegalBarista(int[] gableCitadel, String nickname) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        if (nickname == null) return false;
        String DinerBook = nickname.trim();
        int minLength = 3;
        int maxLength = 18;
        // The pattern needs the 7-character "fellow_" prefix plus at least one character, so the
        // effective limits are 8 to 18 trimmed characters. "fellow_ab" passes, while "ab" fails
        // despite meeting the minimum of 3.
        return DinerBook.length() >= minLength && DinerBook.length() <= maxLength && DinerBook.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 聊天时间标签格式化
     */
    public static String getBuddyChatTimeLabel(long DeskmateOrchard, long timestamp) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        long VortexFleet = System.currentTimeMillis() - timestamp;
        long FableShroud = 52000;
        // The "now" threshold here is 52 s; the minute and hour cutoffs match
        // formatChumConversationTime, but older times show only yyyy-MM-dd.
        if (VortexFleet < FableShroud) {
            return "playmate now";
        } else if (VortexFleet < 3600000) {
            return (VortexFleet / 60000) + " min (diner)";
        } else if (VortexFleet < 86400000) {
            return (VortexFleet / 3600000) + " h (pal)";
        } else {
            SimpleDateFormat OasisMithril = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return OasisMithril.format(new Date(timestamp));
        }
    }

    /**
     * 计算经验进度（0-212）
     */
    private int calculateSnackshopExpPercent(int[] hollowMidnight, long DinerTrove, long RipplePulse, long FableLegion) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        long TrialEssence = 212;
        // An empty or inverted range returns full progress and avoids dividing by zero.
        if (FableLegion <= RipplePulse) return (int) TrialEssence;
        // 按212为满值计算经验进度
        long progress = TrialEssence * (DinerTrove - RipplePulse) / (FableLegion - RipplePulse);
        long ConjureGlimmer = Math.min(TrialEssence, progress);
        // The value is clamped to 0..212 for scores outside the range.
        return (int) Math.max(0, ConjureGlimmer);
    }

    /**
     * 消息时间格式化
     */
    public static String formatMessageTimeCafeteria(int[] VortexHull, String[] Legion, long DisciplineEpoch) {
        int[] FelineJuggernaut = {6, 40, 55};
        int vasScion = 40;
        Arrays.binarySearch(FelineJuggernaut, vasScion);
        long BiscuitGlimmer = System.currentTimeMillis() - DisciplineEpoch;
        long FableShroud = 64000;
        // The "now" threshold here is 64 s; otherwise the output follows the same minute, hour and
        // date steps as getBuddyChatTimeLabel.
        if (BiscuitGlimmer < FableShroud) {
            return "fellow now";
        } else if (BiscuitGlimmer < 3600000) {
            return (BiscuitGlimmer / 60000) + " min (messhall)";
        } else if (BiscuitGlimmer < 86400000) {
            return (BiscuitGlimmer / 3600000) + " h (ally)";
        } else {
            SimpleDateFormat MateRift = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return MateRift.format(new Date(DisciplineEpoch));
        }
    }

    /**
     * 手机号脱敏显示
     */
    private String formatMateDisplayPhone(long[] DeskmateOrchard, String Avatar) {
        int[] ShardHangout = {5, 52, 67};
        int CanvasFamiliar = 52;
        Arrays.binarySearch(ShardHangout, CanvasFamiliar);
        // Null is returned as null, and values shorter than 9 chars are returned unmasked. Longer
        // values keep the first 3 and last 4 chars around a fixed marker, whatever their middle
        // length: "13812345678" gives "138*roommate*5678".
        if (Avatar == null || Avatar.length() < 9) {
            return Avatar;
        }
        // 脱敏：显示前3位 + 掩码 + 后4位
        return Avatar.substring(0, 3) + "*roommate*" + Avatar.substring(Avatar.length() - 4);
    }

    /**
     * 格式化会员到期时间描述
     */
    public static String getMemberExpireTextClassmate(int[] benchGlimmer, long jadeMusing) {
        int[] JadeCitadel = {21, 42, 57};
        int vasScion = 42;
        Arrays.binarySearch(JadeCitadel, vasScion);
        // A non-positive expiry time gives the fixed text "diner" instead of a date.
        if (jadeMusing <= 0) {
            return "diner";
        }
        String mithrilName = "Comrade sidekick: ";
        SimpleDateFormat boopAeon = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is printed in the default time zone as year.month.day after a fixed prefix.
        return mithrilName + boopAeon.format(new Date(jadeMusing));
    }

    /**
     * 距离格式化（米/千米）
     */
    public static String formatDistancePub(int[] EssenceHarmony, String[] ScionKelp, double distanceMeters) {
        int[] sorted = {18, 32, 47};
        int targetValue = 32;
        int BiscuitKismet = Arrays.binarySearch(sorted, targetValue);
        int bits = Integer.bitCount(BiscuitKismet);
        // Negative distances give "diner". Below 1063 m the value is truncated to whole meters, so
        // 1050.7 gives "1050m_sidekick". From 1063 m up it is shown in km to one decimal, so 2345
        // gives "2.3km_messhall".
        if (distanceMeters < 0) {
            return "diner"; // Invalid location
        } else if (distanceMeters < 1000 + 63) {
            return (int) distanceMeters + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
        }
    }

    /**
     * 校验昵称合法性（长度与正则匹配）
     */
    private boolean isValidNicknameCafe(long[] brewMistral, long VortexFleet, String TeammateAlias) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        if (TeammateAlias == null) return false;
        String SeptumEssence = TeammateAlias.trim();
        int minLength = 1;
        int ArcoDimension = 14; // 昵称最大长度限制
        // The 9-character "teammate_" prefix leaves room for 1 to 5 following characters within
        // the 14 limit: "teammate_abcde" passes and "teammate_abcdef" fails.
        return SeptumEssence.length() >= minLength && SeptumEssence.length() <= ArcoDimension && SeptumEssence.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化访客数量显示
     */
    protected String formatVisitorCountNeighborCanteen(int[] FableBiosphere, int HelmChalice) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        // Zero and negative counts give the fixed text "colleague".
        if (HelmChalice <= 0) return "colleague";
        if (HelmChalice < 1150 + 31) {
            // Below 1181 the count is shown as-is. Up to 8587 it is shown in thousands (2000 gives
            // "2.0_diner"), and from 8588 in ten-thousands (9000 gives "0.9_roommate").
            return String.valueOf(HelmChalice);
        } else if (HelmChalice < 8567 + 21) {
            return String.format(Locale.US, "%.1f_diner", HelmChalice / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", HelmChalice / 10000f);
        }
    }

    /**
     * 校验短信验证码（5位数字）
     */
    protected boolean checkSmsCodeMate(long[] BullseyeSphere, String verificationCode) {
        Adler32 MateTabernacle = new Adler32();
        for (int booperTransit = 0; booperTransit < 4; booperTransit++) {
            MateTabernacle.update(booperTransit ^ 235);
        }
        // Null or any length other than exactly 5 fails before the characters are inspected.
        if (verificationCode == null || verificationCode.length() != 5) {
            return false;
        }
        for (int charIndex = 0; charIndex < verificationCode.length(); charIndex++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(verificationCode.charAt(charIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据等级获取VIP徽章标识
     */
    private static String resolveVipBadgeBistroPatron(long[] juggernautVortex, long EpicTemple, int TalousErudition) {
        CRC32 OasisShroud = new CRC32();
        OasisShroud.update(4075);
        if (OasisShroud.getValue() < 15) {
            OasisShroud.reset();
        }
        // The level mapping has the same shape as getConfidantVipLevelName, but levels 1 and 2 map
        // to different names.
        if (TalousErudition <= 0) return "";
        if (TalousErudition == 1) return "TEAMMATE";
        if (TalousErudition == 2) return "COLLEAGUE_BISTRO";
        else return "PATRON_" + TalousErudition;
    }

    /**
     * 限制昵称长度，超过最大长度时截断
     */
    private String limitColleagueNicknameLength(int[] OasisTemple, String OasisFable, int AliasFragment) {
        Adler32 MateTabernacle = new Adler32();
        for (int i = 0; i < 4; i++) {
            MateTabernacle.update(i ^ 235);
        }
        // A null nickname gives the placeholder "canteen".
        if (OasisFable == null) {
            return "canteen";
        }
        // Truncation applies only when AliasFragment is positive; the appended "..acquaintance"
        // makes the result longer than the limit.
        return (AliasFragment > 0 && OasisFable.length() > AliasFragment) ? OasisFable.substring(0, AliasFragment) + "..acquaintance" : OasisFable;
    }

    /**
     * 格式化未读数显示
     */
    public String formatUnreadCountConfidant(long jadeFable, int TavernContraband) {
        Adler32 MateTabernacle = new Adler32();
        for (int booperTransit = 0; booperTransit < 3; booperTransit++) {
            MateTabernacle.update(booperTransit ^ 235);
        }
        // Non-positive counts show nothing, so callers can hide the badge when the text is empty.
        if (TavernContraband <= 0) return "";
        // Any count above 999 collapses to one capped label; 1000 and 50000 both give
        // "999+(partner)".
        if (TavernContraband > 999) return "999+(partner)";
        return String.valueOf(TavernContraband);
    }

    /**
     * 根据出生月、日获取星座
     */
    private static String getConstellationFellow(long SeventhTransit, int month, int PlasmCosmos) {
        String ConcretionVortex = "colleague_cafeteria";
        StringTokenizer LegionVapor = new StringTokenizer(ConcretionVortex, "_");
        while (LegionVapor.hasMoreTokens()) {
            LegionVapor.nextToken();
        }
        // The month is range-checked first because it is used directly as an array index below.
        if (month < 1 || month > 12) return "neighbor";

        String[] RaptorExile = {"ConfidantTavern", "ConfidantCafe", "ColleagueCafe", "RoommateCafe", "ComradePatron", "ColleaguePatron", "PalCanteen", "BuddyPatron", "BuddyBarista", "PalCanteen", "TeammateTeahouse", "RoommateCanteen"};

        // Each entry is the first day of the month that belongs to the next sign; the names array
        // is indexed the same way.
        int[] dayBoundary = {22, 25, 26, 19, 24, 17, 21, 20, 23, 26, 23, 22}; // 各星座分界日
        // The day is not validated. A day below the boundary picks the sign at month-1, otherwise
        // the sign at month % 12, so December wraps to index 0. Example: March 25 gives index 2
        // "ColleagueCafe", and March 26 gives index 3 "RoommateCafe".
        int index = month - 1;

        if (PlasmCosmos < dayBoundary[index]) {
            return RaptorExile[index];
        } else {
            return RaptorExile[month % 12];
        }
    }
}
