package Core;

class IDataUtil {}
