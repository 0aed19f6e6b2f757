package unnamed;

/**
 * Fifteen shared instances, variant0 to variant14, are built in the static block below with codes
 * 0 to 14. The constructor is package-private, so other instances can only come from this package.
 * The class also holds static script handlers and setup routines that do not use these instances.
 */
public class ClientState {
    /**
     * Holds the constructor argument multiplied by -1846682977, not the plain code. Readers must
     * apply the matching factor, and comparing it directly against a plain code only matches for
     * code 0.
     */
    final int stateCode;

    ClientState(int stateCode) {
        try {
            // Java int multiplication wraps instead of throwing, so every code is accepted and the
            // wrapped product is what stateCode keeps.
            this.stateCode = stateCode * -1846682977;
        } catch (RuntimeException e) {
            // The label passed to wrapException names this constructor in the rethrown error. Each
            // method below has its own label, so keep them distinct when copying a handler.
            throw ErrorWrap.wrapException(e, "gr.<init>(" + ')');
        }
    }

    /**
     * Builds a FadeTransition worker, configures it and runs it on a new thread, publishing both
     * through static fields. Does nothing when no Game is current. The dummy argument is not read.
     */
    static void startNetworkThread(byte dummy) {
        try {
            // Without a current game there is no localization or configValue to read. The method
            // returns before touching SessionHolder.worker or ConfigIndex.workerThread, so earlier
            // values stay in place.
            if (null == Game.current) {
                return;
            }

            // Each call replaces the worker and thread statics. An earlier thread is not stopped
            // or joined here.
            SessionHolder.worker = new FadeTransition();
            // The same localized workerSetting string is passed as both the second and third
            // argument. cacheSeed and configValue are read through their own fixed multipliers, as
            // these fields are everywhere.
            SessionHolder.worker.configure(TintedSpriteCache.cacheSeed * 7864910138970575551L, Game.current.localization.lookup(LocalizationKeys.workerSetting, 578776644), Game.current.localization.lookup(LocalizationKeys.workerSetting, 578776644), Game.current.configValue * -1054531903, Game.current, 2090856734);
            // configure has already returned before the thread is created. Thread.start makes
            // every write made before it visible to the new thread, including the worker's
            // configured state.
            ConfigIndex.workerThread = new Thread(SessionHolder.worker, "");
            ConfigIndex.workerThread.start();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.q(" + ')');
        }
    }

    /**
     * Returns a new array of all 1148 handlers, handler0 through handler1147, and each handler's
     * index equals its numeric suffix. A fresh array is built on every call, so a caller may
     * reorder or overwrite entries without affecting other callers, though the handler objects
     * themselves are shared. A new handler belongs at the end, because inserting one anywhere else
     * shifts every later index. The argument is not read.
     */
    public static PageHandler[] getAllPhases(int dummy) {
        try {
            // Every field is read at the moment the array is built. A handler that is still null
            // then stays null in the returned array.
            return new PageHandler[]{
                    PageHandler.handler0, PageHandler.handler1, PageHandler.handler2, PageHandler.handler3, PageHandler.handler4, PageHandler.handler5, PageHandler.handler6, PageHandler.handler7, PageHandler.handler8, PageHandler.handler9,
                    PageHandler.handler10, PageHandler.handler11, PageHandler.handler12, PageHandler.handler13, PageHandler.handler14, PageHandler.handler15, PageHandler.handler16, PageHandler.handler17, PageHandler.handler18, PageHandler.handler19,
                    PageHandler.handler20, PageHandler.handler21, PageHandler.handler22, PageHandler.handler23, PageHandler.handler24, PageHandler.handler25, PageHandler.handler26, PageHandler.handler27, PageHandler.handler28, PageHandler.handler29,
                    PageHandler.handler30, PageHandler.handler31, PageHandler.handler32, PageHandler.handler33, PageHandler.handler34, PageHandler.handler35, PageHandler.handler36, PageHandler.handler37, PageHandler.handler38, PageHandler.handler39,
                    PageHandler.handler40, PageHandler.handler41, PageHandler.handler42, PageHandler.handler43, PageHandler.handler44, PageHandler.handler45, PageHandler.handler46, PageHandler.handler47, PageHandler.handler48, PageHandler.handler49,
                    PageHandler.handler50, PageHandler.handler51, PageHandler.handler52, PageHandler.handler53, PageHandler.handler54, PageHandler.handler55, PageHandler.handler56, PageHandler.handler57, PageHandler.handler58, PageHandler.handler59,
                    PageHandler.handler60, PageHandler.handler61, PageHandler.handler62, PageHandler.handler63, PageHandler.handler64, PageHandler.handler65, PageHandler.handler66, PageHandler.handler67, PageHandler.handler68, PageHandler.handler69,
                    PageHandler.handler70, PageHandler.handler71, PageHandler.handler72, PageHandler.handler73, PageHandler.handler74, PageHandler.handler75, PageHandler.handler76, PageHandler.handler77, PageHandler.handler78, PageHandler.handler79,
                    PageHandler.handler80, PageHandler.handler81, PageHandler.handler82, PageHandler.handler83, PageHandler.handler84, PageHandler.handler85, PageHandler.handler86, PageHandler.handler87, PageHandler.handler88, PageHandler.handler89,
                    PageHandler.handler90, PageHandler.handler91, PageHandler.handler92, PageHandler.handler93, PageHandler.handler94, PageHandler.handler95, PageHandler.handler96, PageHandler.handler97, PageHandler.handler98, PageHandler.handler99,
                    PageHandler.handler100, PageHandler.handler101, PageHandler.handler102, PageHandler.handler103, PageHandler.handler104, PageHandler.handler105, PageHandler.handler106, PageHandler.handler107, PageHandler.handler108, PageHandler.handler109,
                    PageHandler.handler110, PageHandler.handler111, PageHandler.handler112, PageHandler.handler113, PageHandler.handler114, PageHandler.handler115, PageHandler.handler116, PageHandler.handler117, PageHandler.handler118, PageHandler.handler119,
                    PageHandler.handler120, PageHandler.handler121, PageHandler.handler122, PageHandler.handler123, PageHandler.handler124, PageHandler.handler125, PageHandler.handler126, PageHandler.handler127, PageHandler.handler128, PageHandler.handler129,
                    PageHandler.handler130, PageHandler.handler131, PageHandler.handler132, PageHandler.handler133, PageHandler.handler134, PageHandler.handler135, PageHandler.handler136, PageHandler.handler137, PageHandler.handler138, PageHandler.handler139,
                    PageHandler.handler140, PageHandler.handler141, PageHandler.handler142, PageHandler.handler143, PageHandler.handler144, PageHandler.handler145, PageHandler.handler146, PageHandler.handler147, PageHandler.handler148, PageHandler.handler149,
                    PageHandler.handler150, PageHandler.handler151, PageHandler.handler152, PageHandler.handler153, PageHandler.handler154, PageHandler.handler155, PageHandler.handler156, PageHandler.handler157, PageHandler.handler158, PageHandler.handler159,
                    PageHandler.handler160, PageHandler.handler161, PageHandler.handler162, PageHandler.handler163, PageHandler.handler164, PageHandler.handler165, PageHandler.handler166, PageHandler.handler167, PageHandler.handler168, PageHandler.handler169,
                    PageHandler.handler170, PageHandler.handler171, PageHandler.handler172, PageHandler.handler173, PageHandler.handler174, PageHandler.handler175, PageHandler.handler176, PageHandler.handler177, PageHandler.handler178, PageHandler.handler179,
                    PageHandler.handler180, PageHandler.handler181, PageHandler.handler182, PageHandler.handler183, PageHandler.handler184, PageHandler.handler185, PageHandler.handler186, PageHandler.handler187, PageHandler.handler188, PageHandler.handler189,
                    PageHandler.handler190, PageHandler.handler191, PageHandler.handler192, PageHandler.handler193, PageHandler.handler194, PageHandler.handler195, PageHandler.handler196, PageHandler.handler197, PageHandler.handler198, PageHandler.handler199,
                    PageHandler.handler200, PageHandler.handler201, PageHandler.handler202, PageHandler.handler203, PageHandler.handler204, PageHandler.handler205, PageHandler.handler206, PageHandler.handler207, PageHandler.handler208, PageHandler.handler209,
                    PageHandler.handler210, PageHandler.handler211, PageHandler.handler212, PageHandler.handler213, PageHandler.handler214, PageHandler.handler215, PageHandler.handler216, PageHandler.handler217, PageHandler.handler218, PageHandler.handler219,
                    PageHandler.handler220, PageHandler.handler221, PageHandler.handler222, PageHandler.handler223, PageHandler.handler224, PageHandler.handler225, PageHandler.handler226, PageHandler.handler227, PageHandler.handler228, PageHandler.handler229,
                    PageHandler.handler230, PageHandler.handler231, PageHandler.handler232, PageHandler.handler233, PageHandler.handler234, PageHandler.handler235, PageHandler.handler236, PageHandler.handler237, PageHandler.handler238, PageHandler.handler239,
                    PageHandler.handler240, PageHandler.handler241, PageHandler.handler242, PageHandler.handler243, PageHandler.handler244, PageHandler.handler245, PageHandler.handler246, PageHandler.handler247, PageHandler.handler248, PageHandler.handler249,
                    PageHandler.handler250, PageHandler.handler251, PageHandler.handler252, PageHandler.handler253, PageHandler.handler254, PageHandler.handler255, PageHandler.handler256, PageHandler.handler257, PageHandler.handler258, PageHandler.handler259,
                    PageHandler.handler260, PageHandler.handler261, PageHandler.handler262, PageHandler.handler263, PageHandler.handler264, PageHandler.handler265, PageHandler.handler266, PageHandler.handler267, PageHandler.handler268, PageHandler.handler269,
                    PageHandler.handler270, PageHandler.handler271, PageHandler.handler272, PageHandler.handler273, PageHandler.handler274, PageHandler.handler275, PageHandler.handler276, PageHandler.handler277, PageHandler.handler278, PageHandler.handler279,
                    PageHandler.handler280, PageHandler.handler281, PageHandler.handler282, PageHandler.handler283, PageHandler.handler284, PageHandler.handler285, PageHandler.handler286, PageHandler.handler287, PageHandler.handler288, PageHandler.handler289,
                    PageHandler.handler290, PageHandler.handler291, PageHandler.handler292, PageHandler.handler293, PageHandler.handler294, PageHandler.handler295, PageHandler.handler296, PageHandler.handler297, PageHandler.handler298, PageHandler.handler299,
                    PageHandler.handler300, PageHandler.handler301, PageHandler.handler302, PageHandler.handler303, PageHandler.handler304, PageHandler.handler305, PageHandler.handler306, PageHandler.handler307, PageHandler.handler308, PageHandler.handler309,
                    PageHandler.handler310, PageHandler.handler311, PageHandler.handler312, PageHandler.handler313, PageHandler.handler314, PageHandler.handler315, PageHandler.handler316, PageHandler.handler317, PageHandler.handler318, PageHandler.handler319,
                    PageHandler.handler320, PageHandler.handler321, PageHandler.handler322, PageHandler.handler323, PageHandler.handler324, PageHandler.handler325, PageHandler.handler326, PageHandler.handler327, PageHandler.handler328, PageHandler.handler329,
                    PageHandler.handler330, PageHandler.handler331, PageHandler.handler332, PageHandler.handler333, PageHandler.handler334, PageHandler.handler335, PageHandler.handler336, PageHandler.handler337, PageHandler.handler338, PageHandler.handler339,
                    PageHandler.handler340, PageHandler.handler341, PageHandler.handler342, PageHandler.handler343, PageHandler.handler344, PageHandler.handler345, PageHandler.handler346, PageHandler.handler347, PageHandler.handler348, PageHandler.handler349,
                    PageHandler.handler350, PageHandler.handler351, PageHandler.handler352, PageHandler.handler353, PageHandler.handler354, PageHandler.handler355, PageHandler.handler356, PageHandler.handler357, PageHandler.handler358, PageHandler.handler359,
                    PageHandler.handler360, PageHandler.handler361, PageHandler.handler362, PageHandler.handler363, PageHandler.handler364, PageHandler.handler365, PageHandler.handler366, PageHandler.handler367, PageHandler.handler368, PageHandler.handler369,
                    PageHandler.handler370, PageHandler.handler371, PageHandler.handler372, PageHandler.handler373, PageHandler.handler374, PageHandler.handler375, PageHandler.handler376, PageHandler.handler377, PageHandler.handler378, PageHandler.handler379,
                    PageHandler.handler380, PageHandler.handler381, PageHandler.handler382, PageHandler.handler383, PageHandler.handler384, PageHandler.handler385, PageHandler.handler386, PageHandler.handler387, PageHandler.handler388, PageHandler.handler389,
                    PageHandler.handler390, PageHandler.handler391, PageHandler.handler392, PageHandler.handler393, PageHandler.handler394, PageHandler.handler395, PageHandler.handler396, PageHandler.handler397, PageHandler.handler398, PageHandler.handler399,
                    PageHandler.handler400, PageHandler.handler401, PageHandler.handler402, PageHandler.handler403, PageHandler.handler404, PageHandler.handler405, PageHandler.handler406, PageHandler.handler407, PageHandler.handler408, PageHandler.handler409,
                    PageHandler.handler410, PageHandler.handler411, PageHandler.handler412, PageHandler.handler413, PageHandler.handler414, PageHandler.handler415, PageHandler.handler416, PageHandler.handler417, PageHandler.handler418, PageHandler.handler419,
                    PageHandler.handler420, PageHandler.handler421, PageHandler.handler422, PageHandler.handler423, PageHandler.handler424, PageHandler.handler425, PageHandler.handler426, PageHandler.handler427, PageHandler.handler428, PageHandler.handler429,
                    PageHandler.handler430, PageHandler.handler431, PageHandler.handler432, PageHandler.handler433, PageHandler.handler434, PageHandler.handler435, PageHandler.handler436, PageHandler.handler437, PageHandler.handler438, PageHandler.handler439,
                    PageHandler.handler440, PageHandler.handler441, PageHandler.handler442, PageHandler.handler443, PageHandler.handler444, PageHandler.handler445, PageHandler.handler446, PageHandler.handler447, PageHandler.handler448, PageHandler.handler449,
                    PageHandler.handler450, PageHandler.handler451, PageHandler.handler452, PageHandler.handler453, PageHandler.handler454, PageHandler.handler455, PageHandler.handler456, PageHandler.handler457, PageHandler.handler458, PageHandler.handler459,
                    PageHandler.handler460, PageHandler.handler461, PageHandler.handler462, PageHandler.handler463, PageHandler.handler464, PageHandler.handler465, PageHandler.handler466, PageHandler.handler467, PageHandler.handler468, PageHandler.handler469,
                    PageHandler.handler470, PageHandler.handler471, PageHandler.handler472, PageHandler.handler473, PageHandler.handler474, PageHandler.handler475, PageHandler.handler476, PageHandler.handler477, PageHandler.handler478, PageHandler.handler479,
                    PageHandler.handler480, PageHandler.handler481, PageHandler.handler482, PageHandler.handler483, PageHandler.handler484, PageHandler.handler485, PageHandler.handler486, PageHandler.handler487, PageHandler.handler488, PageHandler.handler489,
                    PageHandler.handler490, PageHandler.handler491, PageHandler.handler492, PageHandler.handler493, PageHandler.handler494, PageHandler.handler495, PageHandler.handler496, PageHandler.handler497, PageHandler.handler498, PageHandler.handler499,
                    PageHandler.handler500, PageHandler.handler501, PageHandler.handler502, PageHandler.handler503, PageHandler.handler504, PageHandler.handler505, PageHandler.handler506, PageHandler.handler507, PageHandler.handler508, PageHandler.handler509,
                    PageHandler.handler510, PageHandler.handler511, PageHandler.handler512, PageHandler.handler513, PageHandler.handler514, PageHandler.handler515, PageHandler.handler516, PageHandler.handler517, PageHandler.handler518, PageHandler.handler519,
                    PageHandler.handler520, PageHandler.handler521, PageHandler.handler522, PageHandler.handler523, PageHandler.handler524, PageHandler.handler525, PageHandler.handler526, PageHandler.handler527, PageHandler.handler528, PageHandler.handler529,
                    PageHandler.handler530, PageHandler.handler531, PageHandler.handler532, PageHandler.handler533, PageHandler.handler534, PageHandler.handler535, PageHandler.handler536, PageHandler.handler537, PageHandler.handler538, PageHandler.handler539,
                    PageHandler.handler540, PageHandler.handler541, PageHandler.handler542, PageHandler.handler543, PageHandler.handler544, PageHandler.handler545, PageHandler.handler546, PageHandler.handler547, PageHandler.handler548, PageHandler.handler549,
                    PageHandler.handler550, PageHandler.handler551, PageHandler.handler552, PageHandler.handler553, PageHandler.handler554, PageHandler.handler555, PageHandler.handler556, PageHandler.handler557, PageHandler.handler558, PageHandler.handler559,
                    PageHandler.handler560, PageHandler.handler561, PageHandler.handler562, PageHandler.handler563, PageHandler.handler564, PageHandler.handler565, PageHandler.handler566, PageHandler.handler567, PageHandler.handler568, PageHandler.handler569,
                    PageHandler.handler570, PageHandler.handler571, PageHandler.handler572, PageHandler.handler573, PageHandler.handler574, PageHandler.handler575, PageHandler.handler576, PageHandler.handler577, PageHandler.handler578, PageHandler.handler579,
                    PageHandler.handler580, PageHandler.handler581, PageHandler.handler582, PageHandler.handler583, PageHandler.handler584, PageHandler.handler585, PageHandler.handler586, PageHandler.handler587, PageHandler.handler588, PageHandler.handler589,
                    PageHandler.handler590, PageHandler.handler591, PageHandler.handler592, PageHandler.handler593, PageHandler.handler594, PageHandler.handler595, PageHandler.handler596, PageHandler.handler597, PageHandler.handler598, PageHandler.handler599,
                    PageHandler.handler600, PageHandler.handler601, PageHandler.handler602, PageHandler.handler603, PageHandler.handler604, PageHandler.handler605, PageHandler.handler606, PageHandler.handler607, PageHandler.handler608, PageHandler.handler609,
                    PageHandler.handler610, PageHandler.handler611, PageHandler.handler612, PageHandler.handler613, PageHandler.handler614, PageHandler.handler615, PageHandler.handler616, PageHandler.handler617, PageHandler.handler618, PageHandler.handler619,
                    PageHandler.handler620, PageHandler.handler621, PageHandler.handler622, PageHandler.handler623, PageHandler.handler624, PageHandler.handler625, PageHandler.handler626, PageHandler.handler627, PageHandler.handler628, PageHandler.handler629,
                    PageHandler.handler630, PageHandler.handler631, PageHandler.handler632, PageHandler.handler633, PageHandler.handler634, PageHandler.handler635, PageHandler.handler636, PageHandler.handler637, PageHandler.handler638, PageHandler.handler639,
                    PageHandler.handler640, PageHandler.handler641, PageHandler.handler642, PageHandler.handler643, PageHandler.handler644, PageHandler.handler645, PageHandler.handler646, PageHandler.handler647, PageHandler.handler648, PageHandler.handler649,
                    PageHandler.handler650, PageHandler.handler651, PageHandler.handler652, PageHandler.handler653, PageHandler.handler654, PageHandler.handler655, PageHandler.handler656, PageHandler.handler657, PageHandler.handler658, PageHandler.handler659,
                    PageHandler.handler660, PageHandler.handler661, PageHandler.handler662, PageHandler.handler663, PageHandler.handler664, PageHandler.handler665, PageHandler.handler666, PageHandler.handler667, PageHandler.handler668, PageHandler.handler669,
                    PageHandler.handler670, PageHandler.handler671, PageHandler.handler672, PageHandler.handler673, PageHandler.handler674, PageHandler.handler675, PageHandler.handler676, PageHandler.handler677, PageHandler.handler678, PageHandler.handler679,
                    PageHandler.handler680, PageHandler.handler681, PageHandler.handler682, PageHandler.handler683, PageHandler.handler684, PageHandler.handler685, PageHandler.handler686, PageHandler.handler687, PageHandler.handler688, PageHandler.handler689,
                    PageHandler.handler690, PageHandler.handler691, PageHandler.handler692, PageHandler.handler693, PageHandler.handler694, PageHandler.handler695, PageHandler.handler696, PageHandler.handler697, PageHandler.handler698, PageHandler.handler699,
                    PageHandler.handler700, PageHandler.handler701, PageHandler.handler702, PageHandler.handler703, PageHandler.handler704, PageHandler.handler705, PageHandler.handler706, PageHandler.handler707, PageHandler.handler708, PageHandler.handler709,
                    PageHandler.handler710, PageHandler.handler711, PageHandler.handler712, PageHandler.handler713, PageHandler.handler714, PageHandler.handler715, PageHandler.handler716, PageHandler.handler717, PageHandler.handler718, PageHandler.handler719,
                    PageHandler.handler720, PageHandler.handler721, PageHandler.handler722, PageHandler.handler723, PageHandler.handler724, PageHandler.handler725, PageHandler.handler726, PageHandler.handler727, PageHandler.handler728, PageHandler.handler729,
                    PageHandler.handler730, PageHandler.handler731, PageHandler.handler732, PageHandler.handler733, PageHandler.handler734, PageHandler.handler735, PageHandler.handler736, PageHandler.handler737, PageHandler.handler738, PageHandler.handler739,
                    PageHandler.handler740, PageHandler.handler741, PageHandler.handler742, PageHandler.handler743, PageHandler.handler744, PageHandler.handler745, PageHandler.handler746, PageHandler.handler747, PageHandler.handler748, PageHandler.handler749,
                    PageHandler.handler750, PageHandler.handler751, PageHandler.handler752, PageHandler.handler753, PageHandler.handler754, PageHandler.handler755, PageHandler.handler756, PageHandler.handler757, PageHandler.handler758, PageHandler.handler759,
                    PageHandler.handler760, PageHandler.handler761, PageHandler.handler762, PageHandler.handler763, PageHandler.handler764, PageHandler.handler765, PageHandler.handler766, PageHandler.handler767, PageHandler.handler768, PageHandler.handler769,
                    PageHandler.handler770, PageHandler.handler771, PageHandler.handler772, PageHandler.handler773, PageHandler.handler774, PageHandler.handler775, PageHandler.handler776, PageHandler.handler777, PageHandler.handler778, PageHandler.handler779,
                    PageHandler.handler780, PageHandler.handler781, PageHandler.handler782, PageHandler.handler783, PageHandler.handler784, PageHandler.handler785, PageHandler.handler786, PageHandler.handler787, PageHandler.handler788, PageHandler.handler789,
                    PageHandler.handler790, PageHandler.handler791, PageHandler.handler792, PageHandler.handler793, PageHandler.handler794, PageHandler.handler795, PageHandler.handler796, PageHandler.handler797, PageHandler.handler798, PageHandler.handler799,
                    PageHandler.handler800, PageHandler.handler801, PageHandler.handler802, PageHandler.handler803, PageHandler.handler804, PageHandler.handler805, PageHandler.handler806, PageHandler.handler807, PageHandler.handler808, PageHandler.handler809,
                    PageHandler.handler810, PageHandler.handler811, PageHandler.handler812, PageHandler.handler813, PageHandler.handler814, PageHandler.handler815, PageHandler.handler816, PageHandler.handler817, PageHandler.handler818, PageHandler.handler819,
                    PageHandler.handler820, PageHandler.handler821, PageHandler.handler822, PageHandler.handler823, PageHandler.handler824, PageHandler.handler825, PageHandler.handler826, PageHandler.handler827, PageHandler.handler828, PageHandler.handler829,
                    PageHandler.handler830, PageHandler.handler831, PageHandler.handler832, PageHandler.handler833, PageHandler.handler834, PageHandler.handler835, PageHandler.handler836, PageHandler.handler837, PageHandler.handler838, PageHandler.handler839,
                    PageHandler.handler840, PageHandler.handler841, PageHandler.handler842, PageHandler.handler843, PageHandler.handler844, PageHandler.handler845, PageHandler.handler846, PageHandler.handler847, PageHandler.handler848, PageHandler.handler849,
                    PageHandler.handler850, PageHandler.handler851, PageHandler.handler852, PageHandler.handler853, PageHandler.handler854, PageHandler.handler855, PageHandler.handler856, PageHandler.handler857, PageHandler.handler858, PageHandler.handler859,
                    PageHandler.handler860, PageHandler.handler861, PageHandler.handler862, PageHandler.handler863, PageHandler.handler864, PageHandler.handler865, PageHandler.handler866, PageHandler.handler867, PageHandler.handler868, PageHandler.handler869,
                    PageHandler.handler870, PageHandler.handler871, PageHandler.handler872, PageHandler.handler873, PageHandler.handler874, PageHandler.handler875, PageHandler.handler876, PageHandler.handler877, PageHandler.handler878, PageHandler.handler879,
                    PageHandler.handler880, PageHandler.handler881, PageHandler.handler882, PageHandler.handler883, PageHandler.handler884, PageHandler.handler885, PageHandler.handler886, PageHandler.handler887, PageHandler.handler888, PageHandler.handler889,
                    PageHandler.handler890, PageHandler.handler891, PageHandler.handler892, PageHandler.handler893, PageHandler.handler894, PageHandler.handler895, PageHandler.handler896, PageHandler.handler897, PageHandler.handler898, PageHandler.handler899,
                    PageHandler.handler900, PageHandler.handler901, PageHandler.handler902, PageHandler.handler903, PageHandler.handler904, PageHandler.handler905, PageHandler.handler906, PageHandler.handler907, PageHandler.handler908, PageHandler.handler909,
                    PageHandler.handler910, PageHandler.handler911, PageHandler.handler912, PageHandler.handler913, PageHandler.handler914, PageHandler.handler915, PageHandler.handler916, PageHandler.handler917, PageHandler.handler918, PageHandler.handler919,
                    PageHandler.handler920, PageHandler.handler921, PageHandler.handler922, PageHandler.handler923, PageHandler.handler924, PageHandler.handler925, PageHandler.handler926, PageHandler.handler927, PageHandler.handler928, PageHandler.handler929,
                    PageHandler.handler930, PageHandler.handler931, PageHandler.handler932, PageHandler.handler933, PageHandler.handler934, PageHandler.handler935, PageHandler.handler936, PageHandler.handler937, PageHandler.handler938, PageHandler.handler939,
                    PageHandler.handler940, PageHandler.handler941, PageHandler.handler942, PageHandler.handler943, PageHandler.handler944, PageHandler.handler945, PageHandler.handler946, PageHandler.handler947, PageHandler.handler948, PageHandler.handler949,
                    PageHandler.handler950, PageHandler.handler951, PageHandler.handler952, PageHandler.handler953, PageHandler.handler954, PageHandler.handler955, PageHandler.handler956, PageHandler.handler957, PageHandler.handler958, PageHandler.handler959,
                    PageHandler.handler960, PageHandler.handler961, PageHandler.handler962, PageHandler.handler963, PageHandler.handler964, PageHandler.handler965, PageHandler.handler966, PageHandler.handler967, PageHandler.handler968, PageHandler.handler969,
                    PageHandler.handler970, PageHandler.handler971, PageHandler.handler972, PageHandler.handler973, PageHandler.handler974, PageHandler.handler975, PageHandler.handler976, PageHandler.handler977, PageHandler.handler978, PageHandler.handler979,
                    PageHandler.handler980, PageHandler.handler981, PageHandler.handler982, PageHandler.handler983, PageHandler.handler984, PageHandler.handler985, PageHandler.handler986, PageHandler.handler987, PageHandler.handler988, PageHandler.handler989,
                    PageHandler.handler990, PageHandler.handler991, PageHandler.handler992, PageHandler.handler993, PageHandler.handler994, PageHandler.handler995, PageHandler.handler996, PageHandler.handler997, PageHandler.handler998, PageHandler.handler999,
                    PageHandler.handler1000, PageHandler.handler1001, PageHandler.handler1002, PageHandler.handler1003, PageHandler.handler1004, PageHandler.handler1005, PageHandler.handler1006, PageHandler.handler1007, PageHandler.handler1008, PageHandler.handler1009,
                    PageHandler.handler1010, PageHandler.handler1011, PageHandler.handler1012, PageHandler.handler1013, PageHandler.handler1014, PageHandler.handler1015, PageHandler.handler1016, PageHandler.handler1017, PageHandler.handler1018, PageHandler.handler1019,
                    PageHandler.handler1020, PageHandler.handler1021, PageHandler.handler1022, PageHandler.handler1023, PageHandler.handler1024, PageHandler.handler1025, PageHandler.handler1026, PageHandler.handler1027, PageHandler.handler1028, PageHandler.handler1029,
                    PageHandler.handler1030, PageHandler.handler1031, PageHandler.handler1032, PageHandler.handler1033, PageHandler.handler1034, PageHandler.handler1035, PageHandler.handler1036, PageHandler.handler1037, PageHandler.handler1038, PageHandler.handler1039,
                    PageHandler.handler1040, PageHandler.handler1041, PageHandler.handler1042, PageHandler.handler1043, PageHandler.handler1044, PageHandler.handler1045, PageHandler.handler1046, PageHandler.handler1047, PageHandler.handler1048, PageHandler.handler1049,
                    PageHandler.handler1050, PageHandler.handler1051, PageHandler.handler1052, PageHandler.handler1053, PageHandler.handler1054, PageHandler.handler1055, PageHandler.handler1056, PageHandler.handler1057, PageHandler.handler1058, PageHandler.handler1059,
                    PageHandler.handler1060, PageHandler.handler1061, PageHandler.handler1062, PageHandler.handler1063, PageHandler.handler1064, PageHandler.handler1065, PageHandler.handler1066, PageHandler.handler1067, PageHandler.handler1068, PageHandler.handler1069,
                    PageHandler.handler1070, PageHandler.handler1071, PageHandler.handler1072, PageHandler.handler1073, PageHandler.handler1074, PageHandler.handler1075, PageHandler.handler1076, PageHandler.handler1077, PageHandler.handler1078, PageHandler.handler1079,
                    PageHandler.handler1080, PageHandler.handler1081, PageHandler.handler1082, PageHandler.handler1083, PageHandler.handler1084, PageHandler.handler1085, PageHandler.handler1086, PageHandler.handler1087, PageHandler.handler1088, PageHandler.handler1089,
                    PageHandler.handler1090, PageHandler.handler1091, PageHandler.handler1092, PageHandler.handler1093, PageHandler.handler1094, PageHandler.handler1095, PageHandler.handler1096, PageHandler.handler1097, PageHandler.handler1098, PageHandler.handler1099,
                    PageHandler.handler1100, PageHandler.handler1101, PageHandler.handler1102, PageHandler.handler1103, PageHandler.handler1104, PageHandler.handler1105, PageHandler.handler1106, PageHandler.handler1107, PageHandler.handler1108, PageHandler.handler1109,
                    PageHandler.handler1110, PageHandler.handler1111, PageHandler.handler1112, PageHandler.handler1113, PageHandler.handler1114, PageHandler.handler1115, PageHandler.handler1116, PageHandler.handler1117, PageHandler.handler1118, PageHandler.handler1119,
                    PageHandler.handler1120, PageHandler.handler1121, PageHandler.handler1122, PageHandler.handler1123, PageHandler.handler1124, PageHandler.handler1125, PageHandler.handler1126, PageHandler.handler1127, PageHandler.handler1128, PageHandler.handler1129,
                    PageHandler.handler1130, PageHandler.handler1131, PageHandler.handler1132, PageHandler.handler1133, PageHandler.handler1134, PageHandler.handler1135, PageHandler.handler1136, PageHandler.handler1137, PageHandler.handler1138, PageHandler.handler1139,
                    PageHandler.handler1140, PageHandler.handler1141, PageHandler.handler1142, PageHandler.handler1143, PageHandler.handler1144, PageHandler.handler1145, PageHandler.handler1146, PageHandler.handler1147};
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.p(" + ')');
        }
    }

    /**
     * Script handler. It pops one int, stores it scaled on the actor and flags the actor. It also
     * clears a cache entry keyed by the actor's uid when the actor is unlinked and the component
     * is inactive.
     */
    static final void executeCommand(SlotTable actor, ComponentData component, ScriptFrame frame, byte dummy) {
        try {
            // The pop happens first, so the stack pointer has already moved if a later step
            // throws. The popped value is stored times 1589652147, and readers of pendingValue
            // must apply the matching factor.
            actor.pendingValue = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] * 1589652147;
            // The actor is flagged only after pendingValue holds the new value.
            EntityOps.markFlagged(actor, (byte)48);
            // The entry is cleared only when both hold: the scaled linkedIndex equals -1 and the
            // component is not active. Either condition alone keeps the entry.
            if (-1 == actor.linkedIndex * 2021860335 && !component.active) {
                StereoPanner.clearCacheEntry(actor.uid * -1524064409, -1524229428);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.ft(" + ')');
        }
    }

    /**
     * Pops a widget id and pushes that widget's storedValue in its place. The push step is the
     * exact negation of the pop step, so the stack depth is unchanged.
     */
    static final void pushFieldValue(ScriptFrame frame, byte dummy) {
        try {
            // A null result from getWidgetById is not checked here. Reading storedValue then
            // raises NullPointerException, which the catch wraps with this method's label.
            SlotTable actor = SceneObjectList.getWidgetById(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (short)1667);
            // This is the push pattern every handler in this file uses: move the pointer by the
            // positive step, then write one slot below the new scaled position.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = actor.storedValue * 1008370985;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.rt(" + ')');
        }
    }

    /**
     * Pops one int holding two 14-bit fields and passes them to setPosition, upper field first.
     */
    static final void applyPackedCoords(ScriptFrame frame, int dummy) {
        try {
            // For example, packed 49157 is (3 << 14) + 5, which gives 3 then 5. The masks drop
            // everything above bit 27, so even a negative packed value yields two values in 0 to
            // 16383.
            int packed = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // two 14-bit values packed into one int
            ObjectFilter.setPosition(packed >> 14 & 16383, packed & 16383, -911873978);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.agy(" + ')');
        }
    }

    /**
     * Stores both coordinates scaled, clears viewportValid, and only then calls requestTask. The
     * request is therefore always made with the new coordinates stored and the viewport marked
     * invalid. The dummy argument is not read.
     */
    static final void setViewport(int x, int y, int dummy) {
        try {
            // x and y use different multipliers, so each field must be read back with its own
            // matching factor.
            MapRenderer.targetX = x * 470390361;
            MapRenderer.targetY = y * 1708582947;
            MapRenderer.useAltMarker = false;
            DefinitionTable.requestTask(1331092080);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.jd(" + ')');
        }
    }

    static final ClientState variant0;
    static final ClientState variant1;
    static final ClientState variant2;
    static final ClientState variant3;
    static final ClientState variant4;
    static final ClientState variant5;
    static final ClientState variant6;
    static final ClientState variant7;
    static final ClientState variant8;
    static final ClientState variant9;
    static final ClientState variant10;
    static final ClientState variant11;
    static final ClientState variant12;
    static final ClientState variant13;
    static final ClientState variant14;

    static Display clientSession;

    /**
     * Empties the id map, the entry list and the free list, and sets counter to zero. All four are
     * reset in one call, so none of them still describes entries removed from the others.
     */
    public static void resetCaches(int dummy) {
        try {
            ModelFactory.byId.clear();
            ModelFactory.entries.removeAll((byte) -92);
            ModelFactory.freeList.reset(-1430335552);
            ModelFactory.counter = 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.m(" + ')');
        }
    }

    static {
        // Codes are assigned in declaration order, 0 to 14. Each stored stateCode is its code
        // times the constructor multiplier, so only variant0 stores 0.
        variant0 = new ClientState(0);
        variant1 = new ClientState(1);
        variant2 = new ClientState(2);
        variant3 = new ClientState(3);
        variant4 = new ClientState(4);
        variant5 = new ClientState(5);
        variant6 = new ClientState(6);
        variant7 = new ClientState(7);
        variant8 = new ClientState(8);
        variant9 = new ClientState(9);
        variant10 = new ClientState(10);
        variant11 = new ClientState(11);
        variant12 = new ClientState(12);
        variant13 = new ClientState(13);
        variant14 = new ClientState(14);
    }
}
